/*
 * Sends a feedback text about a song in the background and reports a single message on the UI
 * thread. what is 20217 on success, otherwise the error code itself, and arg1 is always 1. A
 * cancelled task posts nothing.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * Sends a feedback remark about a song (bad track, poor tone) and posts 20217 when the server
 * took it; any other code is the error.
 */
public final class SendWorkCommentTask extends AsyncTask {
	private Handler handler;
	private long uid;
	private long idx;
	private long songId;
	private String content;

	public SendWorkCommentTask(Handler handler, long uid, long idx, long songId, String content) {
		this.handler = handler;
		this.uid = uid;
		this.idx = idx;
		this.songId = songId;
		this.content = content;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.songFeedBackPath,
				"?uid=" + uid + "&idx=" + idx + "&songid=" + songId + "&content=" + URLEncoder.encode(content));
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
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		int code = 0;
		try {
			// An unparsable or empty reply is handled as "00000:failed", which gives 10000.
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:failed".equals(errorcode)) {
				code = 10000;
			} else if (!"00000:ok".equals(errorcode)) {
				// getInt throws on a non-numeric errorcode, and the catch below then turns that
				// into 10000 as well.
				code = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			code = 10000;
		}
		Message message = handler.obtainMessage();
		// For example, an errorcode of "20105" posts what 20105.
		message.what = code == 0 ? 20217 : code;
		message.arg1 = 1;
		handler.sendMessage(message);
	}
}
