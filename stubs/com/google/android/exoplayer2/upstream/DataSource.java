// Stand-in for ExoPlayer's data source interface com.google.android.exoplayer2.upstream.e (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.upstream;

/**
 * Where a source's media bytes come from.
 */
public interface e {

    /**
     * Makes data sources.
     */
    interface a_2 {
        e a();
    }
}
