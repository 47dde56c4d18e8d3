// Stand-in for ExoPlayer's extractors factory com.google.android.exoplayer2.extractor.d.c (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.extractor.d;

/**
 * Supplies the extractors that read a source's media; {@link #a} is the shared one.
 */
public final class c {

    public static final c a = new c();

    private c() {
    }
}
