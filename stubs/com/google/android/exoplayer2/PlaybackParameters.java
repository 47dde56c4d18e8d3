// Stand-in for ExoPlayer's playback parameters com.google.android.exoplayer2.PlaybackParameters (ExoPlayer is
// not served), with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

/**
 * Speed and pitch of playing, as a player's listener is told of them.
 */
public class PlaybackParameters {
}
