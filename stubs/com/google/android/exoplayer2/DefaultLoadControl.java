// Stand-in for ExoPlayer's load control com.google.android.exoplayer2.DefaultLoadControl (ExoPlayer is not served),
// with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

/**
 * Decides how much media a player buffers. The stand-in player buffers nothing.
 */
public class DefaultLoadControl {
}
