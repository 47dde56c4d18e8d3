// Stand-in for ExoPlayer's timeline com.google.android.exoplayer2.z (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

/**
 * The media structure of a player, as its listener is told of it.
 */
public class z {
}
