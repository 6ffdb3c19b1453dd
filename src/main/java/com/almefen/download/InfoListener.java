/*
 * Returns false for every MediaPlayer info event from players set up in MusicPlayer.play, so each
 * event counts as not handled.
 */
package com.almefen.download;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
	final MusicPlayer owner;

	InfoListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final boolean onInfo(MediaPlayer paramMediaPlayer, int paramInt1,
			int paramInt2) {
		return false;
	}
}
