/*
 * Asks the server to remove user uid from weiboId's black list and posts the outcome to the
 * Handler. Unlike the other tasks here, success is marked by setting error to 1. The integer
 * result is passed back in obj.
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
 * 将用户从黑名单中移除.
 */
public final class RemoveFromBlackListTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String uid;

	public RemoveFromBlackListTask(Handler handler, String weiboId, String uid) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.uid = uid;
	}

  @Override
	protected Object doInBackground(Object... params) {
		// The id goes out as the getuid query parameter.
		String response = HttpRequest
				.create(NetUtils.buildUrl(
						ApiUrls.apiBase+ApiUrls.removeFromBlackListPath, "?weiboid="
								+ weiboId + "&getuid=" + uid)).execute();

		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled()) {
			return;
		}
		String response = (String) result;
		JSONObject jsonObject = NetUtils.parseJson(response);
		int error = 0;
		// This int shadows the String field uid, so obj carries the server's result, not the id
		// that was sent.
		int uid = 0;
		LogUtils.logVerbose("RemoveFromBlackListTask", "jsonObject-->"+jsonObject);	
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				// 1 is the success marker tested below, so an error of 0 here does not mean
				// success.
				error = 1;
				uid = jsonObject.getInt("result");
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				error = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			// A throw leaves error at its last value: 1 when only result was missing, so 20033 is
			// posted with uid 0, or 0 when errorcode was missing, so what becomes 0.
			e.printStackTrace();
		}
		
		Message message = handler.obtainMessage();
		message.what = error == 1 ? 20033 : error;
		message.arg1 = 1;
		message.obj = uid;
		handler.sendMessage(message);
	}
}
