// Stand-in for ExoPlayer's data spec com.google.android.exoplayer2.upstream.DataSpec (ExoPlayer is not served),
// with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Names the data a data source opens.
 */
public final class DataSpec {

    final Uri uri;

    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
