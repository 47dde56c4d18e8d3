// Stand-in for ExoPlayer's com.google.android.exoplayer2.extractor.ExtractorsFactory (ExoPlayer is not served),
// the type of the factory cyleno/audio/exoplayer/ExoAudioChannel.java hands to its media source.
package com.google.android.exoplayer2.extractor;

/**
 * Supplies the extractors that read a source's media.
 */
public interface ExtractorsFactory {
}
