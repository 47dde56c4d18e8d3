// Stand-in for ExoPlayer's playback parameters com.google.android.exoplayer2.q (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

/**
 * Speed and pitch of playing, as a player's listener is told of them.
 */
public class q {
}
