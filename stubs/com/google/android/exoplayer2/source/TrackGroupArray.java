// Stand-in for ExoPlayer's track groups com.google.android.exoplayer2.source.TrackGroupArray (ExoPlayer is not
// served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2.source;

/**
 * The tracks a source offers, as a player's listener is told of them.
 */
public class TrackGroupArray {
}
