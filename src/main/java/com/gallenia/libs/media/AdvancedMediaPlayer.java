/*
 * Wraps one MediaPlayer and mirrors its state in mStatus, which gates the pause, stop, seek,
 * duration and position calls made on the wrapped player. Every status change goes through
 * setStatus, including those from the internal prepared and completion callbacks. The chosen speed
 * is kept and applied again at each start. After release the wrapped player is not recreated, so
 * it cannot be used again.
 */
package com.gallenia.libs.media;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import com.gallenia.libs.log.Tracer;

/**
 * A media player that keeps its own state: play prepares a source (local files at once, others
 * in the background) and starts it; pause, stop and close say whether they changed anything.
 * Status changes go to the status listener.
 */
public class AdvancedMediaPlayer {

	public static final int STATUS_IDLE = 0;
	public static final int STATUS_PREPARING = 1;
	public static final int STATUS_PLAYING = 2;
	public static final int STATUS_PAUSED = 3;
	public static final int STATUS_STOPPED = 4;

	public interface OnCompletionListener {
		void onCompletion(AdvancedMediaPlayer player);
	}

	public interface OnStatusChangedListener {
		void onStatusChanged(AdvancedMediaPlayer player, int status);
	}

	private MediaPlayer mPlayer = new MediaPlayer();

	private int mStatus = STATUS_IDLE;

	private float mSpeed = 1.0f;

	private MediaPlayer.OnPreparedListener mPreparedListener = null;

	private OnCompletionListener mCompletionListener = null;

	private OnStatusChangedListener mStatusListener = null;

	public AdvancedMediaPlayer() {
		// Runs when an asynchronous prepare finishes: it starts playback, applies the stored
		// speed, then reports PLAYING before calling the caller's prepared listener.
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				applySpeed();
				setStatus(STATUS_PLAYING);
				if (mPreparedListener != null) {
					mPreparedListener.onPrepared(mp);
				}
			}
		});
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				setStatus(STATUS_STOPPED);
				if (mCompletionListener != null) {
					mCompletionListener.onCompletion(AdvancedMediaPlayer.this);
				}
			}
		});
	}

	/**
	 * Notifies only on a real change, so applying PLAYING twice calls the listener once.
	 */
	private void setStatus(int status) {
		if (mStatus != status) {
			mStatus = status;
			if (mStatusListener != null) {
				mStatusListener.onStatusChanged(this, status);
			}
		}
	}

	/**
	 * Plays the source; true when playing started at once, false while a stream prepares (the
	 * prepared listener is told when it starts) or when the source cannot be played.
	 */
	public boolean play(String path) {
		try {
			// Reset first so that setDataSource is accepted whatever state the previous source
			// left the player in.
			mPlayer.reset();
			mPlayer.setDataSource(path);
			// Only http, https and rtsp sources prepare in the background; anything else, such as
			// a local path, prepares synchronously on the calling thread.
			if (path != null && (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("rtsp://"))) {
				setStatus(STATUS_PREPARING);
				mPlayer.prepareAsync();
				return false;
			}
			mPlayer.prepare();
			mPlayer.start();
			applySpeed();
			setStatus(STATUS_PLAYING);
			return true;
		} catch (Exception e) {
			Tracer.printStackTrace(e);
			setStatus(STATUS_IDLE);
			return false;
		}
	}

	public boolean pause() {
		if (mStatus != STATUS_PLAYING) {
			return false;
		}
		mPlayer.pause();
		setStatus(STATUS_PAUSED);
		return true;
	}

	public boolean stop() {
		// A preparing stream may be stopped too; IDLE and STOPPED return false without touching
		// the player.
		if (mStatus != STATUS_PLAYING && mStatus != STATUS_PAUSED && mStatus != STATUS_PREPARING) {
			return false;
		}
		mPlayer.stop();
		setStatus(STATUS_STOPPED);
		return true;
	}

	/**
	 * Stops and resets the player, ready for another source.
	 */
	public boolean close() {
		// The result of stop is ignored, so close returns true even from IDLE.
		stop();
		mPlayer.reset();
		setStatus(STATUS_IDLE);
		return true;
	}

	public void release() {
		mPlayer.release();
		setStatus(STATUS_IDLE);
	}

	public void seekTo(int position) {
		if (mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED) {
			mPlayer.seekTo(position);
		}
	}

	public boolean isPlaying() {
		// Both must agree: the tracked status and the wrapped player's own flag.
		return mStatus == STATUS_PLAYING && mPlayer.isPlaying();
	}

	public int getPlayDuration() {
		// Zero while idle, preparing or stopped.
		return mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED ? mPlayer.getDuration() : 0;
	}

	public int getPlayPosition() {
		return mStatus == STATUS_PLAYING || mStatus == STATUS_PAUSED ? mPlayer.getCurrentPosition() : 0;
	}

	public void setDisplay(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	/**
	 * Plays faster or slower (1 is normal speed) from now on.
	 */
	public void changePlaySpeed(float speed) {
		mSpeed = speed;
		if (mStatus == STATUS_PLAYING) {
			applySpeed();
		}
	}

	private void applySpeed() {
		// PlaybackParams exists from API 23; on older devices the speed is stored but playback
		// stays at normal speed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			try {
				PlaybackParams params = mPlayer.getPlaybackParams();
				mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
			} catch (Exception e) {
				Tracer.printStackTrace(e);
			}
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		mPreparedListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mCompletionListener = listener;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
		mPlayer.setOnSeekCompleteListener(listener);
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		mPlayer.setOnErrorListener(listener);
	}

	public void setOnStatusChangedListener(OnStatusChangedListener listener) {
		mStatusListener = listener;
	}
}
