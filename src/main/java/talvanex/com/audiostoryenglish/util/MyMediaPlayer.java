package talvanex.com.audiostoryenglish.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Wraps one static MediaPlayer. Because the constructor assigns the static field, each new
 * instance takes over playback from the previous one.
 */
public class MyMediaPlayer  {
    private static MyMediaPlayer _instance;
    private static MediaPlayer mediaPlayer;
    /**
     * Set from the buffering callback, in the range 0 to 100. It is reset to 0 on each play.
     */
    private int bufferPercent =0;
    private int mediaFileLengthInMilliseconds = 0; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    private boolean loaded=false;

    public MyMediaPlayer() {
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayBufferHandler());

    }
    public static void init(MyMediaPlayer instance){
        _instance=instance;
    }

    public static MyMediaPlayer getInstance(){
        return _instance;
    }
    public int getBufferPercent() {
        return bufferPercent;
    }

    public int getPlayedPercent() {
        int currentPosition=0;
        if( mediaPlayer !=null){
            if(loaded){
                currentPosition=( mediaPlayer.getCurrentPosition());
            }
        }

        // Percentage of the track played, paused or not. For example, 30000 of 120000 ms gives 25.
        // Before a length is known, the result is 0: a 0/0 float gives NaN, and casting NaN to
        // int yields 0.
        return (int)(((float)currentPosition/mediaFileLengthInMilliseconds)*100);
    }
    public int getCurrentTime(){
        return mediaPlayer.getCurrentPosition();
    }


    public void play(String url){
        // Returning the player to idle is what allows setDataSource to be called again.
        resetMedia();
        // Preparation runs on a separate thread. A failure is only logged, and the player stays
        // unprepared.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.setOnPreparedListener(new PreparedListener());
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    Log.i("error", e.toString());
                }
            }
        });
        thread.start();
    }
    public void start(){
        // Until prepared, starting would put the player in error; onPrepared starts it instead.
        if(loaded){
            mediaPlayer.start();
        }
    }
    public void pause(){
        if( mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
    public boolean isPlaying(){
        return mediaPlayer.isPlaying();
    }
    class MediaPlayBufferHandler implements MediaPlayer.OnBufferingUpdateListener {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            bufferPercent =percent;
        }
    }
    private void resetMedia() {
        bufferPercent=0;
        if (mediaPlayer != null) {
            if( mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            // don't set mediaPlayer to null, if not we cannot use it
            // anymore =>medPlayer will be null
        }
    }
    public void stopMedia(){
        if (mediaPlayer != null) {
            if( mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            // After this call, a new MyMediaPlayer must be constructed before any other method is
            // used.
            mediaPlayer = null;
        }
    }
    class PreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // The length is stored once per prepare, and playback starts automatically.
            mediaFileLengthInMilliseconds = mediaPlayer.getDuration(); // gets the song length in milliseconds from URL
            mp.start();
            loaded =true;
        }
    }

    public void seekTo(int seek) {
        mediaPlayer.seekTo(seek);
    }

    public long getDuration() {
        long duration=0;
        // Returns 0 until the first prepare completes. After that, loaded stays true.
        if(loaded){
            duration=mediaPlayer.getDuration();
        }
        return duration;
    }

}
