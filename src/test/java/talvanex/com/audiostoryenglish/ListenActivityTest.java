/*
 * Drives ListenActivity under Robolectric against ShadowMediaPlayer and a chapter row written
 * straight into the database. setUp has every new player reported and registers a 125-second clip
 * for URL. open then inserts chapter 3 and starts the activity with that id and a title. Tests
 * press the play, next and previous buttons through click, and advance the main looper's fake
 * clock with idleFor so that position and the activity's updater move. They then read the outcome
 * from the MyMediaPlayer singleton, the views and the play button's icon.
 */
package talvanex.com.audiostoryenglish;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import talvanex.com.audiostoryenglish.util.Config;
import talvanex.com.audiostoryenglish.util.MyMediaPlayer;

/** ListenActivity started as its host starts it, on a chapter in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {
    private static final String URL = "http://localhost/chapter.mp3";
    private MediaPlayer mediaPlayer;
    private ShadowMediaPlayer player;
    private ActivityController<ListenActivity> controller;
    private ListenActivity activity;

    @Before
    public void setUp() {
        // Called for every MediaPlayer built during a test, so these fields always name the most
        // recent one.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> {
            mediaPlayer = created;
            player = shadow;
            // As on a device, a call in a state that does not allow it puts the player in error.
            player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        });
        // The clip is 125000 ms long and ready with no preparation delay; ShadowMediaPlayer
        // rejects a data source with no MediaInfo registered, which the unloadable-audio test
        // relies on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(125000, 0));
    }

    private void open(String audioUrl) {
        // Id 3 matches the CHAPTER_ID extra below; Robolectric gives each test a fresh application
        // and files, so inserting the same Id in every test does not clash.
        ActiveAndroid.getDatabase().execSQL("INSERT INTO chapters (Id, content, audio_url) VALUES (?, ?, ?)",
                new Object[] {3, "Once upon a time", audioUrl});
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListenActivity.class)
                .putExtra(Config.CHAPTER_ID, 3L).putExtra(Config.TITLE, "Chapter three");
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        controller = Robolectric.buildActivity(ListenActivity.class, intent).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted that are already due, without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart in real time, idling the main looper each try; the
        // final assert makes a condition that is never met fail the test instead of hanging it.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void play() throws InterruptedException {
        open(URL);
        click(R.id.play_control_btnPlay);
        waitFor(() -> MyMediaPlayer.getInstance().isPlaying());
    }

    private int icon() {
        ImageView button = activity.findViewById(R.id.play_control_btnPlay);
        // The drawable's source resource tells whether the button shows the play or the pause
        // mipmap.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void idleFor(long millis) {
        // Moves the looper's fake clock and runs what falls due; ShadowMediaPlayer derives a
        // playing player's position from that clock.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void opensChapterWithTitleContentAndBanner() {
        open(URL);

        assertEquals("Chapter three", activity.getTitle().toString());
        assertEquals("Once upon a time", text(R.id.content));
        // The AdView stub shows Ad only once loadAd is called, so this checks that the activity
        // asked for a banner.
        assertEquals("Ad", text(R.id.adView));
    }

    @Test
    public void playButtonPlaysPausesAndResumes() throws InterruptedException {
        play();
        assertEquals(R.mipmap.ic_au_pause, icon());
        assertEquals(125000, MyMediaPlayer.getInstance().getDuration());

        click(R.id.play_control_btnPlay);
        assertFalse(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(R.mipmap.ic_au_play, icon());

        click(R.id.play_control_btnPlay);
        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(R.mipmap.ic_au_pause, icon());
    }

    @Test
    public void secondPressWhilePreparingStillPlays() throws InterruptedException {
        String slow = "http://localhost/slow.mp3";
        // Preparation takes 1000 ms of fake clock, leaving room for a second press while
        // PREPARING.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(slow), new ShadowMediaPlayer.MediaInfo(125000, 1000));
        open(slow);
        click(R.id.play_control_btnPlay);
        waitFor(() -> player.getState() == ShadowMediaPlayer.State.PREPARING);
        click(R.id.play_control_btnPlay);
        // Under EMULATE a call invalid in PREPARING, such as start or pause, would have sent the
        // player to ERROR, so the unchanged state shows the press made none.
        assertEquals(ShadowMediaPlayer.State.PREPARING, player.getState());
        idleFor(1000);

        assertTrue(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(R.mipmap.ic_au_pause, icon());
    }

    @Test
    public void preAndNextStepBySeek() throws InterruptedException {
        play();
        // The clock does not move again before the clicks, so the position only changes through
        // seeks.
        idleFor(5000);
        int position = MyMediaPlayer.getInstance().getCurrentTime();

        click(R.id.play_control_btnNext);
        assertEquals(position + 1000, MyMediaPlayer.getInstance().getCurrentTime());
        click(R.id.play_control_btnPre);
        click(R.id.play_control_btnPre);
        // From 5000, Next gives 6000 and two Pre presses give 4000, so each press seeks 1000 ms.
        assertEquals(position - 1000, MyMediaPlayer.getInstance().getCurrentTime());
    }

    @Test
    public void seekBarSeeksOnlyWhenDragged() throws InterruptedException {
        play();
        SeekBar bar = activity.findViewById(R.id.seekbar_bar);

        // fromUser true, as for a drag: 40 percent of the 125000 ms clip is 50000 ms.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 40, true);
        shadowOf(getMainLooper()).idle();
        assertEquals(50000, MyMediaPlayer.getInstance().getCurrentTime());
        // A change made from code arrives with fromUser false and must not seek; the clock has not
        // moved, so the time is still exactly 50000.
        bar.setProgress(80);
        assertEquals(50000, MyMediaPlayer.getInstance().getCurrentTime());
    }

    @Test
    public void updaterShowsProgressBufferAndTimesThenPlayAtEnd() throws InterruptedException {
        play();
        // ShadowMediaPlayer has no call for buffering updates: the listener set on the player gets one.
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(mediaPlayer, "mOnBufferingUpdateListener")
                .onBufferingUpdate(mediaPlayer, 60);
        // 65000 of 125000 ms is 52 percent, and 65 s and 125 s show as minutes and unpadded
        // seconds, 1:5 and 2:5.
        idleFor(65000);

        SeekBar bar = activity.findViewById(R.id.seekbar_bar);
        assertEquals(52, bar.getProgress());
        assertEquals(60, bar.getSecondaryProgress());
        assertEquals("1:5", text(R.id.song_timerDuration));
        assertEquals("2:5", text(R.id.song_timerun));
        assertEquals(R.mipmap.ic_au_pause, icon());

        // 65000 plus 61000 passes the 125000 ms end, so playback completes and the icon returns to
        // play.
        idleFor(61000);
        assertEquals(R.mipmap.ic_au_play, icon());
    }

    @Test
    public void unloadableAudioIsLoggedAndNothingPlays() throws InterruptedException {
        open("http://localhost/missing.mp3");
        click(R.id.play_control_btnPlay);
        waitFor(() -> !ShadowLog.getLogsForTag("error").isEmpty());
        // Gives any pending updater run two seconds of clock in which to act.
        idleFor(2000);

        assertFalse(MyMediaPlayer.getInstance().isPlaying());
        assertEquals(0, MyMediaPlayer.getInstance().getDuration());
        // The icon stays on pause even though nothing plays.
        assertEquals(R.mipmap.ic_au_pause, icon());
    }

    @Test
    public void backStopsUpdaterAndReleasesPlayer() throws InterruptedException {
        play();
        // Back must finish the screen, release the player, which ShadowMediaPlayer shows as END,
        // and stop the updater.
        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
        idleFor(2000);
        // A zero next-task time means nothing is left queued on the main looper after two more
        // seconds, so the updater no longer reposts itself.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void recreatedScreenReleasesOldPlayerAndUpdater() throws InterruptedException {
        play();
        // Any player made after recreate replaces player through the create listener, so the old
        // one is held here.
        ShadowMediaPlayer playing = player;
        // recreate destroys this activity and builds a new one; the old player must end and its
        // updater stop.
        controller.recreate();

        assertEquals(ShadowMediaPlayer.State.END, playing.getState());
        idleFor(2000);
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).getNextScheduledTaskTime());
    }
}
