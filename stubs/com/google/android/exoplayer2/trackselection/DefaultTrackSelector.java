// Stand-in for ExoPlayer's track selector com.google.android.exoplayer2.b.c (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.b;

/**
 * Picks the tracks a player plays. The stand-in player plays nothing, so there is nothing to pick.
 */
public class c {
}
