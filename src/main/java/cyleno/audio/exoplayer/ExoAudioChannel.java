package cyleno.audio.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.b.c;
import com.google.android.exoplayer2.c_2;
import com.google.android.exoplayer2.f;
import com.google.android.exoplayer2.g;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.source.h;
import com.google.android.exoplayer2.source.s;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.upstream.e;
import com.google.android.exoplayer2.y;
import com.google.android.exoplayer2.z;

import cyleno.audio.BaseChannel;

/**
 * Plays one raw resource and forwards completion and errors through the MediaPlayer listener
 * interfaces.
 */
public class ExoAudioChannel extends BaseChannel implements f.a_2 {

    private final Context context;
    private final String tag = "ExoChannel";
    private final int resourceId;
    private y player = null;
    private boolean looping = false;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    public ExoAudioChannel(Context context, int resourceId, boolean looping) {
        this.context = context;
        this.resourceId = resourceId;
        this.looping = looping;
    }

    private void prepare() {
        player = g.a(context, new c(), new c_2());
        player.a(this);

        RawResourceDataSource source = new RawResourceDataSource(this.context);
        // The data source is opened once here, and the factory below hands back that same instance
        // every time.
        com.google.android.exoplayer2.upstream.f dataSpec = new com.google.android.exoplayer2.upstream.f(RawResourceDataSource.a(resourceId));
        try {
            source.a(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            // A failure to open is only printed; preparation carries on.
            e.printStackTrace();
        }

        final com.google.android.exoplayer2.source.f audioSource = new com.google.android.exoplayer2.source.f(
                source.a(),
                new e.a_2() {
                    @Override
                    public e a() {
                        return source;
                    }
                },
                com.google.android.exoplayer2.extractor.d.c.a,
                null,
                null);

        // The looping flag is fixed at construction and only chosen here.
        if (looping)
            player.a(new h(audioSource));
        else
            player.a(audioSource);
    }

    private float volume = 1.0f;

    private void applyVolume() {
        if (player != null) {
            player.a(volume);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the left value is kept; both channels share one level.
        this.volume = leftVolume;
        applyVolume();
    }

    public void seekTo(int position) {
        if (player == null) {
            Log.w(tag, "seekTo: Player not initialized");
            return;
        }
        // Position is clamped to 0..duration, e.g. -50 gives 0 and 90000 on a 60000 duration gives
        // 60000.
        long goal = player.g() == -9223372036854775807L ? 0 : Math.min(Math.max(0, position), this.getDuration());
        player.a(goal);
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void a(z timeline, Object manifest, int reason) {

    }

    @Override
    public boolean isPlaying() {
        return this.player != null && this.player.a();
    }

    @Override
    public void stop() {
        // Stopping tears the player down, so the next play prepares again.
        release();
    }

    @Override
    public void release() {
        if (player != null) {
            // The listener is detached before teardown so no callbacks arrive for a released
            // player.
            player.b(this);
            player.c();
            player.d();
            player = null;
            Log.w(tag, "resources has been released");
        }
    }

    @Override
    public void playOnce() {
        play();
    }

    @Override
    public void play() {
        if (player == null)
            prepare();
        seekTo(0);
        // Reapplied so a freshly prepared player picks up the stored volume.
        applyVolume();
        player.a(true);
    }

    @Override
    public void resetState() {

    }

    public int getDuration() {
        if (player == null) {
            Log.w(tag, "getDuration: Player not initialized");
            return 0;
        }
        // The long duration is narrowed to int.
        return player.g() == -9223372036854775807L ? 0 : (int) player.g();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(q playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(tag, "StackTrace: " + org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(error.getCause()));
        if (errorListener != null)
            errorListener.onError(null, error.a, 0);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // State 4 is the only one forwarded as completion.
        if (playbackState == 4 && completionListener != null)
            completionListener.onCompletion(null);
    }

    @Override
    public void onTracksChanged(s trackGroups, com.google.android.exoplayer2.b.g trackSelections) {

    }

    @Override
    public void setRepeatMode(int repeatMode) {
    }
}
