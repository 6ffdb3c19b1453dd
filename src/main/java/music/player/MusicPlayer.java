package music.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import voice.global.LogUtils;

/**
 * The works player that MusicPlayerService drives: plays a work's URL through MediaPlayer.
 * Reports to handler 1066 when prepared (arg1 duration ms), 1068 each second while it plays (arg1
 * the position in ms), 1077 at the end and 1065 on an error.
 */
public class MusicPlayer {
	private final Handler handler;
	private MediaPlayer player;
	private boolean prepared = false;
	private int mode;
	private final Runnable timeTask = new Runnable() {
		public void run() {
			if (isPlaying()) {
				handler.obtainMessage(1068, player.getCurrentPosition(), 0).sendToTarget();
			}
			// Reposts while a player exists, paused or not, so ticks carry on after play(). stop()
			// removes it.
			if (player != null) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public MusicPlayer(Context context, Handler handler, int mode) {
		this.handler = handler;
		this.mode = mode;
	}

	/** Opens url for the work id; the player is no longer idle. */
	public void prepare(String id, String url) {
		// Releases any earlier player and its ticks, so only one MediaPlayer lives at a time.
		stop();
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				prepared = true;
				// arg2 is the mode last given to startPipeline.
				handler.obtainMessage(1066, mp.getDuration(), mode).sendToTarget();
				mp.start();
				// Removing first keeps a single tick loop, even if a player is prepared again.
				handler.removeCallbacks(timeTask);
				handler.postDelayed(timeTask, 1000);
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				handler.sendEmptyMessage(1077);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				handler.sendEmptyMessage(1065);
				// Returning true marks the error as handled, so MediaPlayer does not also call
				// onCompletion.
				stop();
				return true;
			}
		});
		try {
			player.setDataSource(url);
		} catch (Exception e) {
			LogUtils.logException(e);
			handler.sendEmptyMessage(1065);
			// After this, player is null, so startPipeline does nothing.
			stop();
		}
	}

	/**
	 * Starts loading the prepared URL; it plays as soon as it can. mode goes back to the handler
	 * as arg2 of 1066 (3 for a favourite work, 2 otherwise).
	 */
	public void startPipeline(int mode) {
		this.mode = mode;
		if (player != null)
			player.prepareAsync();
	}

	public boolean isIdle() {
		return player == null;
	}

	public boolean isPlaying() {
		// prepared is checked first, because player is null whenever prepared is false after
		// stop().
		return prepared && player.isPlaying();
	}

	public void play() {
		if (prepared)
			player.start();
	}

	public void pause() {
		if (prepared)
			player.pause();
	}

	public void stop() {
		handler.removeCallbacks(timeTask);
		if (player != null)
			player.release();
		player = null;
		prepared = false;
	}

	public boolean canSeek(int ms) {
		return prepared && ms >= 0 && ms <= player.getDuration();
	}

	public void seekTo(int ms) {
		player.seekTo(ms);
	}
}
