package music.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import voice.global.LogUtils;

/**
 * Plays a song of a room's history from its URL through MediaPlayer and reports to handler:
 * 1066 prepared (arg1 duration ms), 1068 play time (arg1 ms), 1077 song end, 1065 play error,
 * 1045 the URL could not be opened (obj says why).
 */
public class RoomPlayer {
	private static final String TAG = "RoomPlayer";
	private final Handler handler;
	private MediaPlayer player;
	private boolean loading = false;
	private boolean prepared = false;
	private boolean playing = false;
	private boolean wasPlaying = false;
	private String songId;
	private String url;
	private int currentTime = 0;
	private final Runnable timeTask = new Runnable() {
		public void run() {
			// Repeats every 500 ms only while playing and prepared. Once paused, stopped or reset,
			// the loop ends, and start() posts it again.
			if (playing && prepared) {
				handler.obtainMessage(1068, player.getCurrentPosition(), 0).sendToTarget();
				handler.postDelayed(this, 500);
			}
		}
	};

	public RoomPlayer(Context context, Handler handler, int type) {
		this.handler = handler;
	}

	/**
	 * Must run before any other call, since they all use player.
	 */
	public void init() {
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// prepared is set before 1066 goes out, so the handler can call start() at once.
				onDownloadComplete();
				handler.obtainMessage(1066, mp.getDuration(), 0).sendToTarget();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				playing = false;
				handler.sendEmptyMessage(1077);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// reset() returns MediaPlayer to idle so a later load() may set a new source.
				reset();
				handler.sendEmptyMessage(1065);
				return true;
			}
		});
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isPlaying() {
		return playing;
	}

	/** Whether it was playing when it last stopped or paused. */
	public boolean wasPlaying() {
		return wasPlaying;
	}

	/** Opens the song at url and prepares it; 1066 follows when it can play. */
	public void load(String songId, String url) {
		// Kept before opening, so retry() can repeat even a load that failed.
		this.songId = songId;
		this.url = url;
		// setDataSource is only allowed on an idle MediaPlayer, so the old song must be reset
		// first.
		reset();
		try {
			player.setDataSource(url);
			// loading becomes true only after setDataSource succeeded; on failure it stays false
			// from reset().
			loading = true;
			player.prepareAsync();
		} catch (Exception e) {
			LogUtils.logException(e);
			handler.obtainMessage(1045, e.getMessage()).sendToTarget();
		}
	}

	/** Loads the next song when nothing is loading or playing. */
	public void preload(int songId, String url) {
		// A prepared but not started song is replaced, because only loading or playing blocks
		// this.
		if (!loading && !playing)
			load(String.valueOf(songId), url);
	}

	public void start() {
		if (!prepared)
			return;
		player.start();
		playing = true;
		handler.post(timeTask);
	}

	public void pause() {
		if (playing) {
			player.pause();
			playing = false;
			wasPlaying = true;
		}
	}

	public void resume() {
		start();
	}

	public void stop() {
		wasPlaying = playing;
		// A stopped MediaPlayer needs a new prepare, so start() is refused until the next load().
		if (prepared)
			player.stop();
		playing = false;
		prepared = false;
	}

	public void reset() {
		playing = false;
		prepared = false;
		loading = false;
		player.reset();
	}

	/** Loads the last song again. */
	public void retry() {
		if (url != null)
			load(songId, url);
	}

	public boolean canSeek(int ms) {
		return prepared && ms >= 0 && ms <= player.getDuration();
	}

	public void seekTo(int ms) {
		player.seekTo(ms);
		currentTime = ms;
	}

	public int getDuration() {
		return prepared ? player.getDuration() : 0;
	}

	public void setCurrentTime(int ms) {
		currentTime = ms;
	}

	/** The song is prepared and can play. */
	public void onPrepared() {
		loading = false;
		prepared = true;
	}

	public void onDownloadComplete() {
		onPrepared();
	}

	/** Stops loading the current song. */
	public void stopDownload() {
		// Only a load in progress is dropped; a prepared or playing song stays.
		if (loading)
			reset();
	}

	/** Forgets the current song, so retry() does nothing. */
	public void cancelDownload() {
		stopDownload();
		url = null;
	}
}
