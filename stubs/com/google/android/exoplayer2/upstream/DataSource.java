// Stand-in for ExoPlayer's data source interface com.google.android.exoplayer2.upstream.DataSource (ExoPlayer is
// not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.upstream;

/**
 * Where a source's media bytes come from.
 */
public interface DataSource {

    /**
     * Makes data sources.
     */
    interface Factory {
        DataSource createDataSource();
    }
}
