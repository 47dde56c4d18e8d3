// Stand-in for ExoPlayer's timeline com.google.android.exoplayer2.Timeline (ExoPlayer is not served), with
// what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

/**
 * The media structure of a player, as its listener is told of it.
 */
public class Timeline {
}
