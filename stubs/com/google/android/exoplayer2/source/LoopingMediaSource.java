// Stand-in for ExoPlayer's looping media source com.google.android.exoplayer2.source.h (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.source;

/**
 * Plays a source over and over.
 */
public final class h {

    public final f a;

    public h(f source) {
        this.a = source;
    }
}
