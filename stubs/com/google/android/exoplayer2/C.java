// Stand-in for ExoPlayer's constants com.google.android.exoplayer2.C (ExoPlayer is not served), with what
// cyleno/audio/exoplayer/ExoAudioChannel.java and the stand-in player use.
package com.google.android.exoplayer2;

public final class C {

    /**
     * A time or duration that is not known, such as the duration of a source whose length is not
     * known.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    private C() {
    }
}
