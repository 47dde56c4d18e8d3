/*
 * Wraps an ExoPlayer as a BaseChannel that plays one raw resource, optionally looped, and reports
 * its end and player errors through MediaPlayer-style listeners with a null player argument. The
 * player is built lazily on the first play over a raw resource data source with an Ogg extractor.
 * release and stop tear the player down and null it, so the next play prepares a new one. Volume
 * is cached and applied again whenever a player exists, and seeks and duration fall back to 0
 * while the duration is unknown.
 */
package cyleno.audio.exoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import cyleno.audio.BaseChannel;

public class ExoAudioChannel extends BaseChannel implements ExoPlayer.EventListener {

    private final Context context;
    private final String tag = "ExoChannel";
    private final int resourceId;
    private SimpleExoPlayer player = null;
    private boolean looping = false;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;

    public ExoAudioChannel(Context context, int resourceId, boolean looping) {
        this.context = context;
        this.resourceId = resourceId;
        this.looping = looping;
    }

    private void prepare() {
        // Registers this object as listener, so state changes and errors reach
        // onPlayerStateChanged and onPlayerError.
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector(), new DefaultLoadControl());
        player.addListener(this);

        RawResourceDataSource source = new RawResourceDataSource(this.context);
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(resourceId));
        try {
            // Opened here so that getUri below returns the resolved URI; a failure is only
            // printed.
            source.open(dataSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }

        final ExtractorMediaSource audioSource = new ExtractorMediaSource(
                source.getUri(),
                new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        // The factory returns the same opened source every time instead of
                        // creating a new one.
                        return source;
                    }
                },
                OggExtractor.FACTORY,
                null,
                null);

        // LoopingMediaSource without a count repeats indefinitely, so a looping channel does not
        // reach the ended state and reports no completion.
        if (looping)
            player.prepare(new LoopingMediaSource(audioSource));
        else
            player.prepare(audioSource);
    }

    private float volume = 1.0f;

    private void applyVolume() {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // Only the left value is used; AudioChannel always passes the same value for both sides.
        this.volume = leftVolume;
        applyVolume();
    }

    public void seekTo(int position) {
        if (player == null) {
            Log.w(tag, "seekTo: Player not initialized");
            return;
        }
        // Clamps the target to the range from 0 to the duration, so 5000 with a 3000 ms track
        // seeks to 3000; while the duration is unknown it seeks to 0.
        long goal = player.getDuration() == C.TIME_UNSET ? 0 : Math.min(Math.max(0, position), this.getDuration());
        player.seekTo(goal);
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
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public boolean isPlaying() {
        // Reflects the play-when-ready request, so it is also true while the player is still
        // buffering.
        return this.player != null && this.player.getPlayWhenReady();
    }

    @Override
    public void stop() {
        release();
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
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
        // Rewinds so that a replay on an existing player starts from the beginning.
        seekTo(0);
        applyVolume();
        // Playback starts as soon as preparation finishes.
        player.setPlayWhenReady(true);
    }

    @Override
    public void resetState() {

    }

    public int getDuration() {
        if (player == null) {
            Log.w(tag, "getDuration: Player not initialized");
            return 0;
        }
        // An unknown duration is reported as 0, and the long value is narrowed to int.
        return player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getDuration();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(tag, "StackTrace: " + org.apache.commons.lang3.exception.ExceptionUtils.getStackTrace(error.getCause()));
        // The ExoPlayer error type is passed on as the what code, with extra set to 0.
        if (errorListener != null)
            errorListener.onError(null, error.type, 0);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The ended state is the only one forwarded as completion.
        if (playbackState == ExoPlayer.STATE_ENDED && completionListener != null)
            completionListener.onCompletion(null);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void setRepeatMode(int repeatMode) {
    }
}
