// Stand-in for ExoPlayer's track selections com.google.android.exoplayer2.b.g (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.b;

/**
 * The tracks selected for playing, as a player's listener is told of them.
 */
public class g {
}
