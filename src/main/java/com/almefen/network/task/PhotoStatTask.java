/*
 * Fetches a statistic for photoId on behalf of weiboId and posts it to the Handler. doInBackground
 * makes the call. onPostExecute reads the integer result on "00000:ok" and sends what 20094 with
 * the count in obj, or the error number with a count of 0.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

public final class PhotoStatTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String photoId;

	public PhotoStatTask(Handler handler, String weiboId, String photoId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String response = HttpRequest.create(
				NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.photoStatPath, "?weiboid=" + weiboId
						+ "&photoId=" + photoId)).execute();
		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled()) {
			return;
		}

		String response = (String) result;
		// A reply that cannot be parsed gives a null jsonObject, which becomes the failed code and
		// error 10000.
		JSONObject jsonObject = NetUtils.parseJson(response);
		int error = 0;
		int count = 0;
		try {
			String errorcode = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				// getInt throws if "result" is missing, and the catch reports it as error 10000.
				count = jsonObject.getInt("result");
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				// A code that is not a number falls back to 10000 through optInt rather than
				// throwing.
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error is reported as 10000, so a missing errorcode cannot pass as success.
			error = 10000;
		}
		Message message = handler.obtainMessage();
		message.what = error == 0 ? 20094 : error;
		message.arg1 = 1;
		message.obj = count;
		handler.sendMessage(message);
	}
}
