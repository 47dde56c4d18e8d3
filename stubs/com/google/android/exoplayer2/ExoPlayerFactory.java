// Stand-in for ExoPlayer's player factory com.google.android.exoplayer2.ExoPlayerFactory (ExoPlayer is not
// served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * A new player.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        return new SimpleExoPlayer(context);
    }
}
