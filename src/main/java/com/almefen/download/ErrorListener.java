/*
 * Returns false for every MediaPlayer error, so Android treats the error as unhandled and then
 * calls the completion listener.
 */
package com.almefen.download;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	final MusicPlayer owner;

	ErrorListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final boolean onError(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		return false;
	}
}
