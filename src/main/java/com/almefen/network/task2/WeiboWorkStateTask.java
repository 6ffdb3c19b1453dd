/*
 * Sends the collect request for a work and posts the state integer from the response to a Handler.
 * doInBackground returns the body and onPostExecute parses it. On success it sends what 20076 with
 * the state in obj; otherwise it sends the error code with a state of 0.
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

public final class WeiboWorkStateTask extends AsyncTask {

	private Handler handler;

	private String weiboId;

	private String workId;

	public WeiboWorkStateTask(Handler handler, String weiboId, String workId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String weiboId = this.weiboId;
		String workId = this.workId;
		final String url = ApiUrls.apiBase + ApiUrls.collectWorkPath;
		final String queryString = "?weiboid=" + weiboId + "&workid=" + workId;
		String requestUrl = NetUtils.buildUrl(url, queryString);
		HttpRequest request = HttpRequest.create(requestUrl);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);
		// There is no handler check before sending, so a handler must be passed to the
		// constructor.
		if (isCancelled()) {
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson(jsonResults);
		int stateCode = 0;
		int errorCode = 0;
		try {
			// A null parse result takes the same path as the 00000:failed token, giving 10000.
			String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(token)) {
				stateCode = jsonObject.getInt("result");
				errorCode = 0;
			} else if ("00000:failed".equals(token)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.getInt("errorcode");
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
			// A parse error is reported as a failure, like a missing response.
			errorCode = 10000;
		}
		Message message = handler.obtainMessage();
		message.what = errorCode == 0 ? 20076 : errorCode;
		message.arg1 = 1;
		// stateCode is boxed as an Integer in obj.
		message.obj = stateCode;
		handler.sendMessage(message);
	}
}
