// Stand-in for ExoPlayer's player com.google.android.exoplayer2.y (ExoPlayer is not served), named
// as cyleno/audio/exoplayer/ExoAudioChannel.java calls it.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.h;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain player: it keeps play-when-ready, volume and position and tells its listeners, on the
 * main looper, of each change of state (1 idle, 3 ready). It has no media clock, so it never
 * reaches the end of its media, and its duration is unknown.
 */
public class y {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<f.a_2> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady = false;
    private int state = 1;
    private float volume = 1f;
    private long position = 0;

    y() {
    }

    public void a(f.a_2 listener) {
        listeners.add(listener);
    }

    public void b(f.a_2 listener) {
        listeners.remove(listener);
    }

    /**
     * Prepares a source that plays once.
     */
    public void a(com.google.android.exoplayer2.source.f source) {
        prepare(source);
    }

    /**
     * Prepares a source that plays over and over.
     */
    public void a(h source) {
        prepare(source.a);
    }

    /**
     * A source whose data source was never opened fails with a source error (type 0).
     */
    private void prepare(com.google.android.exoplayer2.source.f source) {
        if (source.a() == null) {
            final ExoPlaybackException error = new ExoPlaybackException(0, new IOException("The source was not opened"));
            handler.post(() -> {
                for (f.a_2 listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
        } else {
            setState(3);
        }
    }

    public void a(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    public boolean a() {
        return playWhenReady;
    }

    public void a(float volume) {
        this.volume = volume;
    }

    public void a(long positionMs) {
        this.position = positionMs;
    }

    /**
     * The duration in ms, unknown (-9223372036854775807).
     */
    public long g() {
        return -9223372036854775807L;
    }

    /**
     * Stops: the player goes idle.
     */
    public void c() {
        setState(1);
    }

    /**
     * Releases the player: nobody is told anything more.
     */
    public void d() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setState(int state) {
        this.state = state;
        final boolean reportedPlayWhenReady = playWhenReady;
        handler.post(() -> {
            for (f.a_2 listener : listeners) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, state);
            }
        });
    }
}
