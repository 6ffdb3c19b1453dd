/*
 * Sends the blacklist request off the main thread and reduces the JSON reply to one empty message
 * on the handler; a cancelled task sends nothing.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

/**
 * 将用户加入黑名单. Reports 20032 on success, otherwise the server's error code (10000 when the
 * reply is missing).
 */
public final class AddToBlackListTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String uid;

	public AddToBlackListTask(Handler handler, String weiboId, String uid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.uid = uid;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Both ids are appended to the query unencoded, exactly as given.
		return HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.addToBlackListPath,
				"?weiboid=" + weiboId + "&getuid=" + uid)).execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logVerbose("AddToBlackListTask", "jsonObject-->" + jsonObject);
		int error = 10000;
		try {
			// An unparsable reply counts as "00000:failed" and keeps 10000; a missing errorcode
			// key or a non-numeric code throws, which also keeps 10000.
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				error = 0;
			} else if (!"00000:failed".equals(errorcode)) {
				error = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A zero result maps to 20032. Example: "00000:ok" sets 0 and sends 20032, while "10005"
		// sends 10005.
		handler.sendEmptyMessage(error == 0 ? 20032 : error);
	}
}
