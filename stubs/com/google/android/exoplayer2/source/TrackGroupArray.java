// Stand-in for ExoPlayer's track groups com.google.android.exoplayer2.source.s (ExoPlayer is not served), named as
// cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2.source;

/**
 * The tracks a source offers, as a player's listener is told of them.
 */
public class s {
}
