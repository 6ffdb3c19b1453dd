/*
 * Asks the server for a count tied to photoId and weiboId and posts it to the Handler.
 * doInBackground returns the raw reply. onPostExecute parses it and takes the integer result on
 * "00000:ok". It then sends one message with what 20093 on success or the error code otherwise,
 * arg1 1 and the count in obj.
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

public final class PhotoCountTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String photoId;

	public PhotoCountTask(Handler handler, String weiboId, String photoId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.photoId = photoId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String response = HttpRequest.create(
				NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.photoCountPath, "?weiboid=" + weiboId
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
		// A reply that cannot be parsed gives a null jsonObject, which is mapped to the failed
		// code below.
		JSONObject jsonObject = NetUtils.parseJson(response);
		int error = 0;
		int count = 0;
		try {
			String errorcode = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				count = jsonObject.getInt("result");
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				// A non-numeric errorcode throws and is reported as error 10000 with count 0.
				error = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error, such as a missing result field, sets the error to 10000 and leaves
			// count at 0.
			error = 10000;
		}
		Message message = handler.obtainMessage();
		message.what = error == 0 ? 20093 : error;
		message.arg1 = 1;
		// obj is a boxed Integer; it is 0 whenever the call did not succeed.
		message.obj = count;
		handler.sendMessage(message);
	}
}
