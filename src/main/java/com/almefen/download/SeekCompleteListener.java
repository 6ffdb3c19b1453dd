/*
 * Receives seek-finished callbacks, such as after rewind's seekTo(0), from players set up by
 * MusicPlayer.play, and takes no action.
 */
package com.almefen.download;

import android.media.MediaPlayer;

final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
	final MusicPlayer owner;

	SeekCompleteListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final void onSeekComplete(MediaPlayer paramMediaPlayer) {
	}
}
