/*
 * Started, unbound service that loops one audio file. Each start command replaces any current
 * MediaPlayer with a new one for the given path. The player is released on a failed start, on a
 * start without a path, and when the service is destroyed.
 */
package com.almefen.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import voice.global.LogUtils;

/**
 * Plays the alarm sound given in the "musicpath" extra over and over until the service is
 * stopped.
 */
public class MediaService extends Service {
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is handled like a missing path, so the service stops.
		String musicPath = intent == null ? null : intent.getStringExtra("musicpath");
		if (TextUtils.isEmpty(musicPath)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		// Releasing first means a second start never leaves the old player running alongside the
		// new one.
		release();
		try {
			player = new MediaPlayer();
			player.setDataSource(musicPath);
			player.setLooping(true);
			// prepare is synchronous and blocks this main-thread call until the file is ready.
			player.prepare();
			player.start();
		} catch (Exception e) {
			LogUtils.logException(e);
			release();
			stopSelf();
		}
		// START_NOT_STICKY: the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	private void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}
}
