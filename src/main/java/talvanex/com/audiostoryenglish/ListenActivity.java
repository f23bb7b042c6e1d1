/*
 * Shows one chapter's text and plays its audio through the MyMediaPlayer singleton. init reads the
 * chapter id and title from the intent extras, loads the Chapter through Controller, installs a
 * new MyMediaPlayer and wires the seek bar. The first play tap loads the URL and starts the
 * updater loop, which refreshes the seek bar and time labels every 500 ms; later taps toggle pause
 * and start. onBackPressed and onDestroy cancel the loop before stopping the player.
 */
package talvanex.com.audiostoryenglish;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import talvanex.com.audiostoryenglish.entities.Chapter;
import talvanex.com.audiostoryenglish.entities.Controller;
import talvanex.com.audiostoryenglish.util.Config;
import talvanex.com.audiostoryenglish.util.MyMediaPlayer;

public class ListenActivity extends AppCompatActivity {

    private TextView tvCurrentTime,tvTotalTime;
    private TextView content;
    private SeekBar progressAudio;
    /**
     * Stays false until the first play tap, which loads the URL; after that, taps only pause or
     * resume.
     */
    private boolean isStarted = false;
    // seek step in milliseconds
    private int SEEK=1000;
    /**
     * The same Handler posts and removes updater, so removeCallbacks cancels the pending run.
     */
    private final Handler handler = new Handler();
    private Chapter chapter;
    private ImageView btnPlay;
    private String mp3="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);
        init();
        admobLoad();
    }

    private void admobLoad() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        // The id must match a row in the chapters table, because chapter is used right away.
        long chapter_id = bundle.getLong(Config.CHAPTER_ID);
        String title=bundle.getString(Config.TITLE);
        setTitle(title);
        Controller controller=new Controller();
        chapter=controller.getChapter(chapter_id);
        content=findViewById(R.id.content);
        content.setText(chapter.content);
        // The constructor puts a fresh MediaPlayer in the static field, replacing one that an
        // earlier screen's stopMedia released.
        MyMediaPlayer.init(new MyMediaPlayer());
        mp3=chapter.audio_url;
        btnPlay=findViewById(R.id.play_control_btnPlay);
        tvCurrentTime=findViewById(R.id.song_timerDuration);
        tvTotalTime=findViewById(R.id.song_timerun);
        progressAudio=findViewById(R.id.seekbar_bar);
        progressAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser keeps the updater's own setProgress calls from triggering a seek every
                // 500 ms.
                if (MyMediaPlayer.getInstance() != null && fromUser) {
                    // this is when actually seekbar has been seeked to a new position
                    int seek = (int) ((progress * MyMediaPlayer.getInstance().getDuration()) / 100);
                    MyMediaPlayer.getInstance().seekTo(seek);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_control_btnPlay:
                playAudio(mp3);
                break;
            case R.id.play_control_btnPre:
                // Pre and Next move SEEK ms back or forward: from 5000 ms, Pre seeks to 4000.
                MyMediaPlayer.getInstance().seekTo(MyMediaPlayer.getInstance().getCurrentTime() - SEEK);
                break;
            case R.id.play_control_btnNext:
                MyMediaPlayer.getInstance().seekTo(MyMediaPlayer.getInstance().getCurrentTime() + SEEK);
                break;
        }
    }



    /**
     * Reschedules itself through the updater Runnable every 500 ms until onBackPressed or onDestroy
     * removes the callback. The progress value is already a 0 to 100 percentage.
     */
    private void primarySeekBarProgressUpdater() {
        progressAudio.setProgress(MyMediaPlayer.getInstance().getPlayedPercent());
        progressAudio.setSecondaryProgress(MyMediaPlayer.getInstance().getBufferPercent());
        // Run the updater again after 500 milliseconds
        handler.postDelayed(updater, 500);
    }

    /**
     * Posted through handler on the main thread, so it can update views directly.
     */
    private Runnable updater = new Runnable() {
        public void run() {
            // update seekbar
            primarySeekBarProgressUpdater();
            //update timerun
            updateTime();
        }

    };

    private void updateTime(){
        // Milliseconds become whole seconds, shown as minutes:seconds without zero padding, so
        // 65000 ms reads "1:5".
        long currentTime = MyMediaPlayer.getInstance().getCurrentTime()/1000;
        tvCurrentTime.setText((currentTime/60)+":"+(currentTime%60));
        long totalTime = MyMediaPlayer.getInstance().getDuration()/1000;
        tvTotalTime.setText((totalTime/60) + ":" + (totalTime%60));
        // totalTime > 0 stops an unprepared track (both values 0) from counting as finished; at
        // the end only the icon changes and isStarted stays true.
        if(currentTime>= totalTime && totalTime>0)
        {
            btnPlay.setImageResource(R.mipmap.ic_au_play);
        }
    }

    private void playAudio(String mp3) {
        if(isStarted){
            if( MyMediaPlayer.getInstance().isPlaying()){
                btnPlay.setImageResource(R.mipmap.ic_au_play);
                MyMediaPlayer.getInstance().pause();
            }else{
                btnPlay.setImageResource(R.mipmap.ic_au_pause);
                // start() does nothing until the player is prepared; onPrepared starts playback
                // itself.
                MyMediaPlayer.getInstance().start();

            }
        }else{
            btnPlay.setImageResource(R.mipmap.ic_au_pause);
            // play resets the player and prepares the URL on a background thread, so playback
            // begins later in onPrepared.
            MyMediaPlayer.getInstance().play(mp3);
            // Called once; from here the loop reschedules itself.
            primarySeekBarProgressUpdater();
            isStarted=true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The loop must stop before stopMedia nulls the MediaPlayer, since each run reads its
        // position.
        handler.removeCallbacks(updater);
        MyMediaPlayer.getInstance().stopMedia();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen may also close other than by back, or be recreated: the updater and the
        // player stop here too.
        handler.removeCallbacks(updater);
        MyMediaPlayer.getInstance().stopMedia();
    }
}
