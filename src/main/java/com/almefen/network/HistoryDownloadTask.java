package com.almefen.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;

import voice.entity.Song;

/**
 * Fetches the catalogue data of the song behind a history chorus (its lyric url above all) and
 * posts 20150 with the Song, its hisId set to the history id and arg1 the chorus type. Nothing is
 * posted when the song can't be had.
 */
public final class HistoryDownloadTask extends AsyncTask {
	private Handler handler;
	private long songId;
	private long hisId;
	private int type;

	public HistoryDownloadTask(Handler handler, long songId, long hisId, int type) {
		this.handler = handler;
		this.songId = songId;
		this.hisId = hisId;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getSongPath, "?songid=" + songId);
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		// A missing answer gives a null JSONObject here, so nothing is posted.
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		if (jsonObject == null || !"00000:ok".equals(jsonObject.optString("errorcode"))) {
			return;
		}
		// A missing or non-object "result" also posts nothing.
		JSONObject songJson = jsonObject.optJSONObject("result");
		if (songJson == null) {
			return;
		}
		Song song = new Song(songJson);
		song.hisId = hisId;
		// A relative lyric path becomes a full URL under ApiUrls.songBase, unless it ends in a
		// picture extension.
		song.lyricUrl = NetUtils.resolveUrl(song.lyricUrl);
		Message message = handler.obtainMessage();
		message.what = 20150;
		// The chorus type given to the constructor is passed back unchanged.
		message.arg1 = type;
		message.obj = song;
		handler.sendMessage(message);
	}
}
