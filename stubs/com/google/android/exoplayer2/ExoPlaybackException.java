// Stand-in for ExoPlayer's com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer is not served), with what
// cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

/**
 * A player's error; {@link #type} is its type, 0 for a source that cannot be read.
 */
public final class ExoPlaybackException extends Exception {

    public final int type;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
