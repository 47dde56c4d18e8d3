// Stand-in for ExoPlayer's extractor media source com.google.android.exoplayer2.source.ExtractorMediaSource
// (ExoPlayer is not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Media read from a uri. The stand-in player reads no data, so only the uri is kept.
 */
public final class ExtractorMediaSource {

    private final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
             Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    /**
     * The uri of the media (the stand-in player reads it); null when its data source was not
     * opened.
     */
    public Uri getUri() {
        return uri;
    }
}
