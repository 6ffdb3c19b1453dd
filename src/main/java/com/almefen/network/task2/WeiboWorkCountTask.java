/*
 * Sends a request for one work identified by weiboId and workId and posts the integer the server
 * returns to a Handler. The body is fetched in doInBackground and parsed in onPostExecute. On
 * success it sends what 20077 with the count boxed in obj; otherwise it sends the error code with
 * a count of 0.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class WeiboWorkCountTask extends AsyncTask {
	private Handler handler;

	private String weiboId;

	private String workId;

	public WeiboWorkCountTask(Handler handler, String weiboId, String workId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String weiboId = this.weiboId;
		String workId = this.workId;
		final String url = ApiUrls.apiBase + ApiUrls.cancelCollectPath;
		final String queryString = "?weiboid=" + weiboId + "&workid=" + workId;
		String requestUrl = NetUtils.buildUrl(url, queryString);
		HttpRequest request = HttpRequest.create(requestUrl);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);

		// Nothing is sent when the task was cancelled or no handler was given.
		if (!isCancelled() && handler != null) {
			int workCount = 0;
			JSONObject jsonObject = NetUtils.parseJson(jsonResults);
			int errorCode = 0;
			try {
				String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(token)) {
					// A missing or non-integer result throws here, so the count stays 0.
					workCount = jsonObject.getInt("result");
					errorCode = 0;
				} else if ("00000:failed".equals(token)) {
					errorCode = 10000;
				} else {
					// Any other token must itself be a number, so an errorcode of 12 is posted as
					// what 12.
					errorCode = jsonObject.getInt("errorcode");
				}
			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
				// A parse error is reported as failure 10000 with count 0.
				errorCode = 10000;
			}
			Message message = handler.obtainMessage();
			message.what = errorCode == 0 ? 20077 : errorCode;
			message.arg1 = 1;
			message.obj = workCount;
			handler.sendMessage(message);
		}
	}
}
