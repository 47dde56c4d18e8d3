package cyleno.audio;

import android.media.MediaPlayer;

/**
 * One player of a channel: cyleno.audio.AudioChannel drives it, and the MediaPlayer and ExoPlayer
 * channels implement it. Completion and errors are reported through the MediaPlayer listener
 * interfaces whichever player is used.
 */
public abstract class BaseChannel {

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void setOnCompletionListener(MediaPlayer.OnCompletionListener listener);

    public abstract void setOnErrorListener(MediaPlayer.OnErrorListener listener);

    public abstract boolean isPlaying();

    public abstract void play();

    public abstract void stop();

    /**
     * A player without a single-pass mode plays as usual.
     */
    public void playOnce() {
        play();
    }

    /**
     * A player with nothing more to free than stop does just stops.
     */
    public void release() {
        stop();
    }

    /**
     * The channels that drive a player never call the following ones; each player overrides those
     * it has.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void resetState() {
    }

    public void setRepeatMode(int repeatMode) {
    }
}
