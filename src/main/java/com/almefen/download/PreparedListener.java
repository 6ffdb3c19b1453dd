/*
 * When the MediaPlayer built in MusicPlayer.play reports it is prepared, this posts message 20067
 * to the owner's handler; with no handler, nothing is sent.
 */
package com.almefen.download;

import android.media.MediaPlayer;
import android.os.Message;

final class PreparedListener implements MediaPlayer.OnPreparedListener {
	final MusicPlayer owner;

	PreparedListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final void onPrepared(MediaPlayer paramMediaPlayer) {
		if (this.owner.handler != null) {
			android.os.Message localMessage = this.owner.handler.obtainMessage();
			localMessage.what = 20067;
			this.owner.handler.sendMessage(localMessage);
		}
	}
}
