// Stand-in for ExoPlayer's looping media source com.google.android.exoplayer2.source.LoopingMediaSource
// (ExoPlayer is not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.source;

/**
 * Plays a source over and over.
 */
public final class LoopingMediaSource {

    /**
     * The source played over and over (the stand-in player reads it).
     */
    public final ExtractorMediaSource source;

    public LoopingMediaSource(ExtractorMediaSource source) {
        this.source = source;
    }
}
