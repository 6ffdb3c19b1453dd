/*
 * Receives buffering-progress callbacks from the MediaPlayer that MusicPlayer.play creates, and
 * takes no action on them.
 */
package com.almefen.download;

import android.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final MusicPlayer owner;

	BufferingListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final void onBufferingUpdate(MediaPlayer paramMediaPlayer,
			int paramInt) {
	}
}
