package com.almefen.network.feed;

import java.net.URLEncoder;

import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.LocalUsers;

/**
 * Adds an entry to the signed-in user's action feed (the list V16/UserAction/Select gives), on a
 * thread of its own: a finished task (type 0, the task data), a gift sent (type 1, the send
 * answer) or a prop won in a room task (type 2, the prop id).
 */
public final class FeedSender {

	public void send(JSONObject data, int type) {
		// data is sent as its JSON text ("null" when absent), encoded as one query value.
		// Parameters begin with "&" because post() already opens the query with "?uid=".
		post("&type=" + type + "&data=" + URLEncoder.encode(String.valueOf(data)));
	}

	public void send(int propId) {
		post("&type=2&propid=" + propId);
	}

	private void post(String params) {
		final String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.userActionAddPath,
				"?uid=" + LocalUsers.getCurrentUserId() + params);
		// Each call starts its own thread. The answer is ignored, so a failed send is never
		// reported.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpRequest request = HttpRequest.create(requestUrl);
				request.setTimeout(20000);
				request.execute();
			}
		}).start();
	}
}
