// Stand-in for ExoPlayer's player interface com.google.android.exoplayer2.ExoPlayer; only its listener and
// states are named (ExoPlayer is not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface ExoPlayer {

    /**
     * The player has nothing to play.
     */
    int STATE_IDLE = 1;

    /**
     * The player can play at once.
     */
    int STATE_READY = 3;

    /**
     * The player has played to the end.
     */
    int STATE_ENDED = 4;

    /**
     * Told of a player's changes.
     */
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onLoadingChanged(boolean isLoading);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onPlayerError(ExoPlaybackException error);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
    }
}
