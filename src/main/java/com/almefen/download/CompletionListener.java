/*
 * When a MediaPlayer set up by MusicPlayer.play finishes, this posts message 20068 to the owner's
 * handler, unless suppressCompletion is set or no handler exists.
 */
package com.almefen.download;

import android.media.MediaPlayer;
import android.os.Message;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	final MusicPlayer owner;

	CompletionListener(MusicPlayer paramMusicPlayer) {
		this.owner = paramMusicPlayer;
	}

	public final void onCompletion(MediaPlayer paramMediaPlayer) {
		if ((!this.owner.suppressCompletion) && (this.owner.handler != null)) {
			android.os.Message localMessage = this.owner.handler.obtainMessage();
			localMessage.what = 20068;
			this.owner.handler.sendMessage(localMessage);
		}
	}
}
