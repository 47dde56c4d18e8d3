// Stand-in for ExoPlayer's track selections com.google.android.exoplayer2.trackselection.TrackSelectionArray
// (ExoPlayer is not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.trackselection;

/**
 * The tracks selected for playing, as a player's listener is told of them.
 */
public class TrackSelectionArray {
}
