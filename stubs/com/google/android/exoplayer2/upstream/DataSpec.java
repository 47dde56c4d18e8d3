// Stand-in for ExoPlayer's data spec com.google.android.exoplayer2.upstream.f (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Names the data a data source opens.
 */
public final class f {

    final Uri uri;

    public f(Uri uri) {
        this.uri = uri;
    }
}
