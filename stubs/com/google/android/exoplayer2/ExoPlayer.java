// Stand-in for ExoPlayer's player interface com.google.android.exoplayer2.f; only its listener is named (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

public interface f {

    /**
     * Told of a player's changes.
     */
    interface a_2 {
        void a(z timeline, Object manifest, int reason);

        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(q playbackParameters);

        void onPlayerError(ExoPlaybackException error);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTracksChanged(com.google.android.exoplayer2.source.s trackGroups, com.google.android.exoplayer2.b.g trackSelections);
    }
}
