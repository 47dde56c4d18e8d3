// Stand-in for ExoPlayer's load control com.google.android.exoplayer2.c_2 (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

/**
 * Decides how much media a player buffers. The stand-in player buffers nothing.
 */
public class c_2 {
}
