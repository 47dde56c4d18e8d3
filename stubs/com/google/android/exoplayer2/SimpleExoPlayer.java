// Stand-in for ExoPlayer's player com.google.android.exoplayer2.SimpleExoPlayer (ExoPlayer is not served),
// with what cyleno/audio/exoplayer/ExoAudioChannel.java calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain player: it keeps play-when-ready, volume and position and tells its listeners, on the
 * main looper, of each change of state (idle, ready, ended). Its duration is read from the
 * Ogg Vorbis raw resource it plays (unknown for any other file); a source that plays once ends
 * when that much time has been played, a looping source never ends.
 */
public class SimpleExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ExoPlayer.EventListener> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady = false;
    private int state = ExoPlayer.STATE_IDLE;
    private float volume = 1f;
    private long position = 0;
    private final Context context;
    private boolean looping = false;
    private long duration = C.TIME_UNSET;
    private boolean running = false;
    private long startedAt = 0;
    private final Runnable end = () -> {
        position = duration;
        running = false;
        setState(ExoPlayer.STATE_ENDED);
    };

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addListener(ExoPlayer.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ExoPlayer.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Prepares a source that plays once.
     */
    public void prepare(ExtractorMediaSource source) {
        prepare(source, false);
    }

    /**
     * Prepares a source that plays over and over.
     */
    public void prepare(LoopingMediaSource source) {
        prepare(source.source, true);
    }

    /**
     * A source whose data source was never opened fails with a source error (type 0).
     */
    private void prepare(ExtractorMediaSource source, boolean looping) {
        if (source.getUri() == null) {
            final ExoPlaybackException error = new ExoPlaybackException(0, new IOException("The source was not opened"));
            handler.post(() -> {
                for (ExoPlayer.EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            });
        } else {
            this.looping = looping;
            duration = readDuration(source.getUri());
            setState(ExoPlayer.STATE_READY);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        setState(state);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    /**
     * Seeks; an ended player is ready again.
     */
    public void seekTo(long positionMs) {
        running = false;
        this.position = positionMs;
        setState(state == ExoPlayer.STATE_ENDED ? ExoPlayer.STATE_READY : state);
    }

    /**
     * The duration in ms, or C.TIME_UNSET.
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Stops: the player goes idle.
     */
    public void stop() {
        setState(ExoPlayer.STATE_IDLE);
    }

    /**
     * Releases the player: nobody is told anything more.
     */
    public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        running = false;
    }

    /**
     * Adds the time played since the last change to the position and, while a source that plays
     * once is ready and playing, sets its end for when the rest of its duration has passed.
     */
    private void clock() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            position += now - startedAt;
        }
        handler.removeCallbacks(end);
        running = state == ExoPlayer.STATE_READY && playWhenReady && !looping && duration != C.TIME_UNSET;
        if (running) {
            startedAt = now;
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    /**
     * Samples of the stream (the granule position of its last "OggS" page) over the sample rate
     * (12 bytes into the "\1vorbis" identification header), in ms; unknown for other data.
     */
    private long readDuration(Uri uri) {
        try (InputStream in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()))) {
            byte[] data = in.readAllBytes();
            String text = new String(data, StandardCharsets.ISO_8859_1);
            int header = text.indexOf("\1vorbis");
            int last = text.lastIndexOf("OggS");
            if (header < 0 || last < 0) {
                return C.TIME_UNSET;
            }
            return littleEndian(data, last + 6, 8) * 1000 / littleEndian(data, header + 12, 4);
        } catch (IOException | RuntimeException e) {
            return C.TIME_UNSET;
        }
    }

    private static long littleEndian(byte[] data, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }

    private void setState(int state) {
        this.state = state;
        clock();
        final boolean reportedPlayWhenReady = playWhenReady;
        handler.post(() -> {
            for (ExoPlayer.EventListener listener : listeners) {
                listener.onPlayerStateChanged(reportedPlayWhenReady, state);
            }
        });
    }
}
