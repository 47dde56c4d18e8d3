// Stand-in for ExoPlayer's extractor media source com.google.android.exoplayer2.source.f (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.e;

/**
 * Media read from a uri. The stand-in player reads no data, so only the uri is kept.
 */
public final class f {

    private final Uri uri;

    public f(Uri uri, e.a_2 dataSourceFactory, com.google.android.exoplayer2.extractor.d.c extractorsFactory,
             Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }

    /**
     * The uri of the media; null when its data source was not opened.
     */
    public Uri a() {
        return uri;
    }
}
