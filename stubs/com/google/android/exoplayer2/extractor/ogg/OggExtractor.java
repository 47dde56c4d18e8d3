// Stand-in for ExoPlayer's Ogg extractor com.google.android.exoplayer2.extractor.ogg.OggExtractor (ExoPlayer is
// not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.extractor.ogg;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;

/**
 * Reads Ogg media; {@link #FACTORY} is the shared factory of its extractors.
 */
public final class OggExtractor {

    public static final ExtractorsFactory FACTORY = new ExtractorsFactory() {
    };

    private OggExtractor() {
    }
}
