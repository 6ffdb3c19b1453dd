/*
 * Singleton playback controller that plays a path or URL through an Android MediaPlayer, or
 * forwards to an AacPlayer when usesStream is set. Each play call builds a fresh MediaPlayer,
 * registers the listener classes with this instance as owner so they can post message codes to
 * handler, then prepares it synchronously and starts it. state is 1 after a successful play and 0
 * after stop or a failed play. getPosition and isPlaying report real values only while state is 1.
 */
package com.almefen.download;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public final class MusicPlayer {
	private static final MusicPlayer INSTANCE = new MusicPlayer();
	/**
	 * Listeners and play post messages only when this is non-null.
	 */
	Handler handler;
	private MediaPlayer player;
	private int state;
	private int lastPosition;
	private boolean usesStream;
	private AacPlayer streamPlayer;
	boolean suppressCompletion;
	private boolean released;

	private MusicPlayer() {
		this.state = 0;
		this.player = new MediaPlayer();
		this.lastPosition = 0;
		this.usesStream = false;
		this.streamPlayer = new AacPlayer();
		this.suppressCompletion = false;
		this.released = false;
	}

	public static synchronized MusicPlayer getInstance() {
		return INSTANCE;
	}

	private synchronized int getState() {
		return this.state;
	}

	public final boolean play(String paramString) {
		try {
			if (this.player != null) {
				// Only one native player is held at a time, because the old one is released before
				// its replacement is made.
				this.player.release();
				this.player = null;
			}
			this.player = new MediaPlayer();
			this.player.reset();

			this.player.setDataSource(paramString);
			this.player
					.setOnPreparedListener(new PreparedListener(this));
			this.player.setOnInfoListener(new InfoListener(this));
			this.player
					.setOnSeekCompleteListener(new SeekCompleteListener(this));
			this.player
					.setOnBufferingUpdateListener(new BufferingListener(this));
			this.player.setOnErrorListener(new ErrorListener(this));
			this.player
					.setOnCompletionListener(new CompletionListener(this));

			if (this.player != null) {
				this.player.prepare();
				this.player.start();
				this.state = 1;

				if (this.handler != null) {
					android.os.Message localMessage = this.handler.obtainMessage();
					localMessage.what = 20074;
					this.handler.sendMessage(localMessage);
				}
			}
			return true;
		} catch (IllegalArgumentException localIllegalArgumentException) {
			localIllegalArgumentException.printStackTrace();
		} catch (IllegalStateException localIllegalStateException) {
			localIllegalStateException.printStackTrace();
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
		// Reached after any of the three caught exceptions, so the caller gets false and state is
		// 0.
		this.state = 0;
		return false;
	}

	public final void resume() {
		if (this.usesStream)
			this.streamPlayer.resume();
		else if (this.player != null)
			this.player.start();
	}

	public final void rewind() {
		if (this.usesStream) 
			this.streamPlayer.play();
		else if (this.player != null) 
			this.player.seekTo(0);
		
	}

	public final synchronized void stop() {
		if (this.usesStream)
			this.streamPlayer.stop();
		else if (this.player != null) {
			// Releasing and nulling the player means resume and rewind do nothing on this path
			// until play runs again.
			this.player.release();
			this.player = null;
		}
		this.state = 0;
	}

	public final int getPosition() {
		if (this.usesStream)
			return this.streamPlayer.getPosition();
		if ((this.player != null) && (getState() == 1))
			return this.player.getCurrentPosition();
		return 0;
	}

	public final boolean isPlaying() {
		if (this.usesStream)
			return this.streamPlayer.isPlaying();
		if ((this.player != null) && (getState() == 1))
			return this.player.isPlaying();
		return false;
	}
}
