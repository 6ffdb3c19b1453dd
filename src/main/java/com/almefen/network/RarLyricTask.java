package com.almefen.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.download.DownloadCache;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;

import voice.entity.Song;

/**
 * Downloads a song's packed (.rar) lyric file to its lyric path, where LrcModule.LoadRarFile
 * reads it, and posts 20224 with the Song and arg1 the chorus type once the file is complete.
 */
public final class RarLyricTask extends AsyncTask {
	private Handler handler;
	private Song song;
	private int type;

	public RarLyricTask(Handler handler, Song song, int type) {
		this.handler = handler;
		this.song = song;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String lyricPath = DownloadCache.getLyricPath(song);
		// With no lyric path, null is returned and nothing is posted.
		if (lyricPath == null) {
			return null;
		}
		HttpRequest request = HttpRequest.create(NetUtils.resolveUrl(song.lyricUrl));
		request.setTimeout(20000);
		request.setMethod(RequestMethod.RequestMethodTypeDownload);
		request.setSavePath(lyricPath);
		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null result means the download failed, so 20224 is posted only when the request
		// returned something.
		if (isCancelled() || result == null) {
			return;
		}
		Message message = handler.obtainMessage();
		message.what = 20224;
		message.arg1 = type;
		message.obj = song;
		handler.sendMessage(message);
	}
}
