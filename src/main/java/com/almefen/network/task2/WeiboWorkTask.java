/*
 * Asks the server to delete one work for a weibo and tells a Handler the outcome. doInBackground
 * turns the WorkInfo's workId into the query. onPostExecute sends what 20020 on success or the
 * error code otherwise, always with the same WorkInfo in obj, so the receiver knows which work was
 * affected.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.WorkInfo;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class WeiboWorkTask extends AsyncTask {

	private Handler handler;

	private WorkInfo work;

	private String weiboId;

	public WeiboWorkTask(Handler handler, String weiboId, WorkInfo work) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.work = work;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String weiboId = this.weiboId;
		// work must not be null, since its workId is read here on the background thread.
		String workId = String.valueOf(work.workId);
		final String url = ApiUrls.apiBase + ApiUrls.deleteWorkPath;
		final String queryString = "?weiboid=" + weiboId + "&workid=" + workId;
		String requestUrl = NetUtils.buildUrl(url, queryString);
		HttpRequest request = HttpRequest.create(requestUrl);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);
		if (isCancelled()) {
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson(jsonResults);
		int errorCode = 0;
		try {
			String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if (!"00000:ok".equals(token)) {
				if ("00000:failed".equals(token)) {
					errorCode = 10000;
				} else {
					// A code that is not numeric is reported as 10000.
					errorCode = jsonObject.optInt("errorcode", 10000);
				}
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		Message message = handler.obtainMessage();
		message.what = errorCode == 0 ? 20020 : errorCode;
		message.arg1 = 1;
		message.obj = work;
		handler.sendMessage(message);
	}
}
