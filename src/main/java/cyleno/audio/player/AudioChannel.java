/*
 * Plays one raw audio resource through Android's MediaPlayer, either once or in a loop, and tells
 * a listener when playback ends. When the platform offers setNextMediaPlayer, looping alternates
 * between two players. Each finished player is released and rebuilt, while the other one, already
 * chained as its successor, carries on and is chained to the new one. Without that method, one
 * player loops by itself. The onPrepared, onCompletion and onError callbacks drive this handover
 * through the shared player1, player2 and activePlayer fields, and play, pause, resume and
 * isPlaying act only on activePlayer.
 */
package cyleno.audio.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import cyleno.audio.BaseChannel;

public class AudioChannel extends BaseChannel implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	private final Context context;
	private final int resId;
	// Used to pause/resume MediaPlayer
	private int pausedPosition = 0;

	// Mark or unmark as looped audio
	private boolean looping = false;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	/**
	 * Player that play, pause, resume and isPlaying act on; it is null after stop() or when
	 * MediaPlayer.create failed.
	 */
	private android.media.MediaPlayer activePlayer = null;

	// Seamless loop through multiple player
	private boolean nextUnsupported = true;
	/**
	 * Reflective handle to MediaPlayer.setNextMediaPlayer, set only when the constructor finds it
	 * and used only while nextUnsupported is false.
	 */
	private Method setNextMethod;
	private android.media.MediaPlayer player1 = null;
	/**
	 * One-shot guards for onPrepared: each is cleared once its player's first prepare is handled
	 * and set back to true only by the server-died restart in onError.
	 */
	private boolean firstPreparing = true;
	private android.media.MediaPlayer player2 = null;
	private boolean secondPreparing = true;
	/**
	 * Kept so that players created later start at the same volume; until setVolume is called, new
	 * players get 0.0 on both sides.
	 */
	private float volumeLeft = 0.0f;
	private float volumeRight = 0.0f;

	/**
	 * AudioChannel constructor
	 * 
	 * @param context	parent context
	 * @param resId		audio resource ID (example file in res/raw)
	 * @param looping	TRUE for looped playback
	 */
	public AudioChannel(Context context, int resId, boolean looping) {
		this.context = context;
		this.resId = resId;
		this.looping = looping;
		// determines if new android method setNextMediaPlayer exists
		try {
			// getMethod throws NoSuchMethodException where the platform lacks the method, which
			// selects the single-player setLooping fallback.
			this.setNextMethod = android.media.MediaPlayer.class
					.getMethod("setNextMediaPlayer",
							android.media.MediaPlayer.class);
			this.nextUnsupported = false;
		} catch (NoSuchMethodException ex) {
			this.nextUnsupported = true;
		}
		// Only player1 is created here; in chained looping the second player is created in
		// onPrepared once player1 reports ready.
		initPlayers();
	}

	/**
	 * Create a loop from two instances of MediaPlayer.
	 * 
	 * Attention! Knowledge in Java Reflection needed.
	 * 
	 * @param mediaPlayer	player whose successor is set
	 */
	private void linkNextPlayer(android.media.MediaPlayer mediaPlayer) {
		// Chains the given player to the other one so playback continues into it on completion; a
		// player that is neither player1 nor player2 is ignored, and reflection failures are
		// rethrown unchecked.
		if (this.nextUnsupported == false) {
			try {
				if (mediaPlayer == player1) {

					setNextMethod.invoke(player1, player2);

				}
				if (mediaPlayer == player2) {
					setNextMethod.invoke(player2, player1);
				}
			} catch (IllegalArgumentException ex) {
				throw new RuntimeException(ex);
			} catch (IllegalAccessException ex) {
				throw new RuntimeException(ex);
			} catch (InvocationTargetException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * Three cases: without looping, self-looping is cleared; looping without setNextMediaPlayer
	 * lets the player loop itself; looping with it chains the player to its partner and turns
	 * self-looping off, since a self-looping player never completes and so would never hand over.
	 */
	private void configureLooping(android.media.MediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
			if (this.looping == false) {
				mediaPlayer.setLooping(false);
			} else if (this.nextUnsupported) {
				mediaPlayer.setLooping(true);
			} else {
				linkNextPlayer(mediaPlayer);
				mediaPlayer.setLooping(false);
			}
		}
	}

	private void releasePlayer(MediaPlayer mediaPlayer) {
		if (mediaPlayer != null) {
			// reset returns the player to idle before release; callers null or replace the
			// reference afterwards.
			mediaPlayer.reset();
			mediaPlayer.release();
		}
	}

	private MediaPlayer createPlayer() {
		android.media.MediaPlayer mediaPlayer = android.media.MediaPlayer
				.create(this.context, this.resId);
		if (mediaPlayer != null) {
			// A partial wake lock keeps the CPU running during playback with the screen off.
			// MediaPlayer.create returns null when the resource can't be opened, so callers must
			// tolerate a null player.
			mediaPlayer.setWakeMode(this.context,
					android.os.PowerManager.PARTIAL_WAKE_LOCK);
			mediaPlayer.setOnCompletionListener(AudioChannel.this);
			mediaPlayer.setOnErrorListener(AudioChannel.this);
			mediaPlayer.setOnPreparedListener(AudioChannel.this);
			mediaPlayer.setVolume(volumeLeft, volumeRight);
		}
		return mediaPlayer;
	}

	private void initPlayers() {
		this.player1 = createPlayer();
		this.activePlayer = player1;
	}

	@Override
	public void setVolume(final float left, final float right) {
		this.volumeLeft = left;
		this.volumeRight = right;
		if (this.player1 != null) {
			this.player1.setVolume(volumeLeft, volumeRight);
		}
		if (this.player2 != null) {
			this.player2.setVolume(volumeLeft, volumeRight);
		}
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
	public boolean isPlaying() {
		return this.activePlayer != null ? this.activePlayer.isPlaying() : false;
	}

	@Override
	public void pause() {
		if (this.activePlayer != null) {
			this.activePlayer.pause();
			// The position is read after pausing so that resume() can seek back to where playback
			// stopped.
			this.pausedPosition = this.activePlayer.getCurrentPosition();
		}
	}

	@Override
	public void stop() {
		releasePlayer(player1);
		releasePlayer(player2);
		this.player1 = null;
		this.player2 = null;
		this.activePlayer = null;
	}

	@Override
	public void resume() {
		if (this.activePlayer != null) {
			this.activePlayer.seekTo(this.pausedPosition);
			this.activePlayer.start();
		}
	}

	@Override
	public void play() {
		if (this.activePlayer != null) {
			this.activePlayer.start();
		}
	}

	@Override
	public void onCompletion(android.media.MediaPlayer mediaPlayer) {
		// Handover: when player1 finishes, player2 becomes active, player1 is rebuilt from the
		// resource and player2 is chained to the new player1. The mirror branch does the reverse,
		// so the pair keeps alternating. The return skips the listener and stop().
		if (this.looping == true && this.nextUnsupported == false) {
			if (mediaPlayer == this.player1) {
				this.activePlayer = player2;
				releasePlayer(this.player1);
				this.player1 = createPlayer();
				configureLooping(player2);
				Log.i("p1: Go next player", "OnComplited");
				return;
			}
			if (mediaPlayer == this.player2) {
				this.activePlayer = player1;
				releasePlayer(this.player2);
				this.player2 = createPlayer();
				configureLooping(player1);
				Log.i("p2: Go next player", "OnComplited");
				return;
			}
		}
		// Reached when the chained handover doesn't apply; the listener hears of the end before
		// stop() releases both players, so it must not expect a live player afterwards.
		if (this.completionListener != null) {
			this.completionListener.onCompletion(mediaPlayer);
		}
		stop();
	}

	@Override
	public boolean onError(android.media.MediaPlayer mediaPlayer, int what,
			int extra) {
			boolean reset = false;
		Log.e("AudioChannel", "MediaPlayer error resID:" + this.resId
				+ ", reason code: " + what + " extra code: " + extra);
		// Only a dead media server leads to a rebuild: both players are released, the prepare
		// guards are reset, and player1 is recreated and started. Returning true marks the error
		// as handled; for every other code false is returned, and MediaPlayer then reports
		// completion to onCompletion.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			reset = true;
			break;
		default:
			reset = false;
		}
		if (reset) {
			stop();
			this.firstPreparing = true;
			this.secondPreparing = true;
			initPlayers();
			play();
		}
		return reset;
	}

	@Override
	public void onPrepared(android.media.MediaPlayer mediaPlayer) {

		// First prepare of player1: in chained looping it creates player2, whose own prepare then
		// links player1 to it; in the fallback it turns on self-looping. A channel that doesn't
		// loop only clears the guard.
		if (this.firstPreparing == true && mediaPlayer == player1) {
			if (this.looping == true) {
				if (nextUnsupported) {
					configureLooping(player1);
				} else {
					this.player2 = createPlayer();
				}
			}
			this.firstPreparing = false;
		}
		// player1 is chained only after player2 is ready, so the successor handed to
		// setNextMediaPlayer is already prepared.
		if (this.secondPreparing == true && mediaPlayer == player2) {
			configureLooping(player1); // 2 --> 1
			this.secondPreparing = false;
		}
	}

}
