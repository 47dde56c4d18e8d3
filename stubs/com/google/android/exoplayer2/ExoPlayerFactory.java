// Stand-in for ExoPlayer's player factory com.google.android.exoplayer2.g (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

import android.content.Context;

public final class g {

    private g() {
    }

    /**
     * A new player.
     */
    public static y a(Context context, com.google.android.exoplayer2.b.c trackSelector, c_2 loadControl) {
        return new y(context);
    }
}
