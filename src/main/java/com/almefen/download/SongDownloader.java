/*
 * Lazily created singleton holding at most one SaveOrderTask; each valid request cancels the
 * previous task and starts a new one.
 */
package com.almefen.download;

import android.os.Handler;

import com.almefen.network.SaveOrderTask;

import voice.entity.Song;
import voice.entity.WorkInfo;

public final class SongDownloader {
	private SaveOrderTask downloadTask;
	private static SongDownloader instance;

	public static SongDownloader getInstance() {
		if (instance == null) {
			instance = new SongDownloader();
		}
		return instance;
	}
	
	public final void startDownload(Handler handler, Song song) {
		if (downloadTask != null) {
			if (downloadTask != null) {
				downloadTask.cancel(true);
				downloadTask = null;
			}
		}
		// The old task is cancelled even when this request is rejected.
		if (handler != null && song != null && song.songId > 0) {
			downloadTask = new SaveOrderTask(handler, song,
					0);
			downloadTask.execute();
		}
	}

	public final void startDownload(Handler handler, WorkInfo info) {
		// A null handler, info or song returns without touching the running task, unlike the Song
		// overload.
		if (handler == null) {
			return;
		}
		if (info == null) {
			return;
		}
		if (info.song == null) {
			return;
		}
		startDownload(handler, info.song);
	}
	
}
