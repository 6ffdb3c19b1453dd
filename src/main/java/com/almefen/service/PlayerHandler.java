package com.almefen.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.mirivo.PlayNotification;
import voice.entity.WorkInfo;
import voice.global.AppStatus;

/**
 * Messages of the service's MusicPlayer: 1066 prepared (arg1 duration in ms), 1068 the play
 * position (arg1 ms), 1077 end of the work, 1065 error; and 1052, the next work that
 * scheduleNextWork queued (arg1 id, obj URL).
 * Each state goes out to the listen screens as a play_what broadcast with the same number.
 */
final class PlayerHandler extends Handler {
	final MusicPlayerService service;

	PlayerHandler(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1066:
			// A prepared work is about to play, so the shared paused flag is cleared.
			AppStatus.isPaused = false;
			service.broadcastPlayState(1066, msg.arg1);
			break;
		case 1068:
			AppStatus.playPosition = msg.arg1;
			service.broadcastPlayState(1068, msg.arg1);
			break;
		case 1077:
			// The end is broadcast first. Then the next work is queued, and its 1052 comes back to
			// this handler.
			service.broadcastPlayState(1077);
			service.scheduleNextWork();
			break;
		case 1065:
			service.broadcastPlayState(1065);
			break;
		case 1052:
			// The queued work becomes the current one, unless the list changed meanwhile.
			int index = AppStatus.playIndex + 1;
			// Past the end wraps to the first work, e.g. index 5 of a 5-work list becomes 0.
			if (index >= AppStatus.getInstance().playlist.size()) {
				index = 0;
			}
			// Only an empty list gets here. The queued work is then dropped.
			if (index >= AppStatus.getInstance().playlist.size()) {
				break;
			}
			WorkInfo next = AppStatus.getInstance().playlist.get(index);
			if (next.id != msg.arg1) {
				break;
			}
			// Index, current work and song are updated before preparing, so the notification and
			// broadcast describe the new work.
			AppStatus.playIndex = index;
			service.currentWork = next;
			service.currentSong = next.song;
			service.player.prepare(String.valueOf(next.id), (String) msg.obj);
			service.player.startPipeline(2);
			Intent intent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
			intent.putExtra("play_what", 1070);
			intent.putExtra("work", next);
			// Already playing: the listen screen only shows it.
			intent.putExtra("playing", true);
			PlayNotification.getInstance().update(next, intent);
			service.sendBroadcast(intent);
			break;
		}
	}
}
