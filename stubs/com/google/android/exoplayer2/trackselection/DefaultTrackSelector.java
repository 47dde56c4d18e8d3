// Stand-in for ExoPlayer's track selector com.google.android.exoplayer2.trackselection.DefaultTrackSelector
// (ExoPlayer is not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.trackselection;

/**
 * Picks the tracks a player plays. The stand-in player plays nothing, so there is nothing to pick.
 */
public class DefaultTrackSelector {
}
