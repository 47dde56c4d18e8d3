// Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.RawResourceDataSource (ExoPlayer is not served), with
// what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.IOException;

/**
 * A data source over one raw resource of the app, named by a uri "rawresource:///<id>".
 */
public final class RawResourceDataSource implements DataSource {

    private final Context context;
    private Uri uri;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    /**
     * The uri of a raw resource.
     */
    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse("rawresource:///" + rawResourceId);
    }

    /**
     * Opens the resource the spec names, failing when it cannot be read.
     */
    public void open(DataSpec dataSpec) throws RawResourceDataSourceException {
        try {
            context.getResources().openRawResource(Integer.parseInt(dataSpec.uri.getLastPathSegment())).close();
        } catch (NumberFormatException | Resources.NotFoundException | IOException e) {
            throw new RawResourceDataSourceException(e);
        }
        uri = dataSpec.uri;
    }

    /**
     * The uri of the opened resource; null until one is opened.
     */
    public Uri getUri() {
        return uri;
    }

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(Throwable cause) {
            super(cause);
        }
    }
}
