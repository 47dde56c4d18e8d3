// Stand-in for ExoPlayer's com.google.android.exoplayer2.ExoPlaybackException (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

/**
 * A player's error; {@link #a} is its type, 0 for a source that cannot be read.
 */
public final class ExoPlaybackException extends Exception {

    public final int a;

    public ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.a = type;
    }
}
