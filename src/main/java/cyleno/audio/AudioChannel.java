/*
 * Plays one sound through a replaceable backend player and keeps it going. Callers start it at
 * once, after startDelay ms, or once, and onCompletion posts a RestartTask on the handler that
 * either builds a fresh player on a randomly picked resource or plays the same one again. The
 * player is created lazily in ensurePlayer and dropped after each completion, stop, pause and
 * ExoPlayer error, so each restart begins with a new instance. Output level is volume times gain,
 * and fades ramp the gain factor in handler ticks. The playing flag covers scheduled playback as
 * well as sound that is actually playing.
 */
package cyleno.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;

import java.util.Random;

import cyleno.audio.exoplayer.ExoAudioChannel;

/**
 * Drives one sound channel: picks a resource, owns at most one player at a time, and reschedules
 * playback on completion according to restartDelay, minDelay and randomDelay.
 */
public class AudioChannel implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private IPlaybackListener listener = null;

    /**
     * Pool for random picks when randomOrder is set; when it is null or empty, the channel id
     * itself is played as the resource.
     */
    public int[] resourceIds;
    /**
     * Together with a restartDelay above 1, this makes the gap after each completion random,
     * between minDelay and restartDelay.
     */
    public boolean randomDelay = false;
    public boolean randomOrder = false;

    protected boolean playing = false;
    private boolean useMediaPlayer = false;
    /**
     * A value of 1 makes the backend player loop by itself; larger values are the fixed or maximum
     * gap in ms before a replay.
     */
    public int restartDelay = 1;

    /**
     * Created without a Looper, so it is bound to the constructing thread; restarts and fade ticks
     * run there, and stop and pause clear them all.
     */
    protected Handler handler = new Handler();
    public int minDelay = 0;
    /**
     * Delay in ms before the first play scheduled by playWithDelay; negative values are treated as
     * 0.
     */
    public int startDelay = 0;

    /**
     * With random order the old player is dropped so that ensurePlayer picks a new resource;
     * otherwise the same id is played again once.
     */
    class RestartTask implements Runnable {
        @Override
        public void run() {
            if (hasRandomIds()) {
                stopPlayer();
                startPlayback();
            } else
                playSingle();
        }
    }

    /**
     * Starts at 0, so the channel is silent until setVolume is called.
     */
    private float volume = 0;
    private float gain = 1;

    protected BaseChannel player;
    private final Context context;
    private final int channelId;

    public AudioChannel(Context context, int channelId, IPlaybackListener listener) {
        this.context = context;
        this.channelId = channelId;
        this.listener = listener;
    }

    // Steps the volume towards the target every 500 ms
    private void fade(final float start, final float target, final int duration) {
        // The ramp object keeps its own current value across ticks and reposts itself until it
        // reaches the goal.
        if (player != null) {
            handler.post(new Runnable() {
                float current = start;
                // Duration is in seconds and the ramp runs in 500 ms ticks, so a gain of 1 faded
                // over 5 s takes 10 ticks of 0.1.
                float step = getGain() / (duration * 1000 / 500);

                @Override
                public void run() {
                    // Checked on every tick because the player may have been released between
                    // posts; if it has, the ramp just ends.
                    if (player != null) {
                        float goal = clamp(target);
                        if (current < goal) {
                            current += step;
                            if (current >= goal)
                                current = goal;
                            // The applied level is volume times the ramp value, the same product
                            // that applyVolume forms with gain.
                            player.setVolume(getVolume() * current, getVolume() * current);
                            if (current < goal)
                                handler.postDelayed(this, 500);
                            else
                                notifyListener(IPlaybackListener.Activity.FADEIN);
                        }
                        // Handles downward fades; when current already equals the goal, neither
                        // branch runs and no event is sent.
                        if (current > goal) {
                            current -= step;
                            if (current <= goal)
                                current = goal;
                            player.setVolume(getVolume() * current, getVolume() * current);
                            if (current > goal)
                                handler.postDelayed(this, 500);
                            else
                                notifyListener(IPlaybackListener.Activity.FADEOUT);
                        }
                    }
                }
            });
        }
    }

    private void notifyListener(IPlaybackListener.Activity activity) {
        if (listener != null)
            listener.onPlaybackEvent(channelId, activity);
    }

    private float clamp(float value) {
        float result = value;
        if (result > 1)
            result = 1;
        if (result < 0)
            result = 0;
        return result;
    }

    // Random item selection
    private boolean hasRandomIds() {
        return randomOrder && resourceIds != null;
    }

    /**
     * Falls back to channelId, which ChannelManager sets to the item's resource id; a random pick
     * happens only with random order and a non-empty pool.
     */
    private int pickResourceId() {
        int result = channelId;
        if(hasRandomIds() && resourceIds.length > 0){
            Random rand = new Random();
            result = resourceIds[rand.nextInt(resourceIds.length)];
        }
        return  result;
    }

    private boolean isRepeating(){
        return randomDelay && restartDelay > 1;
    }

    private void ensurePlayer() {
        if (player == null) {
            // restartDelay == 1 is passed as the looping flag, so a channel with delay 1 loops
            // inside the player, while longer delays play once and are restarted from
            // onCompletion.
            if (useMediaPlayer)
                player = new cyleno.audio.player.AudioChannel(context, pickResourceId(), restartDelay == 1);
            else
                player = new ExoAudioChannel(context, pickResourceId(), restartDelay == 1);

            // Pushes the stored volume and gain into the new instance, since every restart builds
            // a fresh player.
            setVolume(volume);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
    }

    private void applyVolume() {
        if (player != null) {
            float value = getVolume() * getGain();
            player.setVolume(value, value);
        }
    }

    private void startPlayback() {
        ensurePlayer();
        // Skipped if the player is already playing, so repeated calls don't restart the sound.
        if (player != null && !player.isPlaying()) {
            player.play();
            playing = true;
        }
    }

    private void playSingle() {
        ensurePlayer();
        if (player != null && !player.isPlaying()) {
            player.playOnce();
            playing = true;
        }
    }

    private void stopPlayer() {
        if (player != null)
            releasePlayer();
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                Log.w("AudioChannel", "clear");
                player.release();
            } finally {
                // The field is cleared even if release throws, so the next ensurePlayer always
                // builds a new player.
                player = null;
            }
        }
    }

    private void pausePlayer() {
        // No position is kept: pausing releases the player, and a later start builds a new one.
        if (player != null && player.isPlaying())
            releasePlayer();
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
        applyVolume();
    }

    public void fadeOut(int duration) {
        fade(getGain(), 0.0f, duration);
    }

    public void setMediaPlayerMode(boolean useMediaPlayer) {
        this.useMediaPlayer = useMediaPlayer;
        // The mode affects only players built later; an existing player keeps its backend and is
        // only started if it is idle.
        startPlayback();
    }

    public float getGain() {
        return gain;
    }

    public void playWithDelay(boolean useMediaPlayer) {
        // The playing flag is set when the play is scheduled, before any sound, so repeated start
        // calls don't queue more first plays.
        if (!playing) {
            this.useMediaPlayer = useMediaPlayer;
            int delay = startDelay < 0 ? 0 : startDelay;
            handler.postDelayed(new RestartTask(), delay);
            playing = true;
        }
    }

    public void setGain(float gain) {
        this.gain = gain;
        applyVolume();
    }

    public void playOnce() {
        playSingle();
    }

    public void stop() {
        stopPlayer();
        playing = false;
        // Removes pending restarts and fade ticks; otherwise a queued RestartTask would bring the
        // channel back.
        handler.removeCallbacksAndMessages(null);
    }

    public void pause() {
        pausePlayer();
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Here restartDelay is the delay in ms before the next restart.
        if (restartDelay > 1) {
            // Example of the fixed path: with restartDelay 3000 and randomDelay off, the next play
            // starts 3000 ms after completion.
            if (isRepeating())
            {
                Random rand = new Random();
                // nextInt needs a positive bound, so restartDelay must exceed minDelay; minDelay
                // 1000 and restartDelay 5000 give a delay in [1000, 5000).
                int delay = minDelay + rand.nextInt(restartDelay - minDelay);
                handler.postDelayed(new RestartTask(), delay);
            }
            else
                handler.postDelayed(new RestartTask(), restartDelay);
            Log.w("AudioChannel", "postDelayed");
        } else
            playing = false;
        // Released on every completion; when restartDelay is 1 or less, nothing is scheduled and
        // playing drops to false.
        releasePlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only the ExoPlayer backend is torn down here; returning true tells MediaPlayer the error
        // was handled, so it does not also call onCompletion.
        if (!useMediaPlayer) {
            stopPlayer();
        }
        return true;
    }
}
