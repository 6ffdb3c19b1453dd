/*
 * Flips the chorus flag of a work on the server and, on success, in the local WorkInfo.
 * doInBackground sends the inverse of work.isChorus. onPostExecute applies the same inversion to
 * the object only when the server answers "00000:ok". It then posts that same WorkInfo instance
 * with code 20220 or an error code.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.WorkInfo;

public final class ToggleWorkChorusTask extends
		AsyncTask<Object, String, Object> {
	String logTag = "ModifyWorkChorusTask";
	long uid;
	WorkInfo work;
	Handler handler;

	public ToggleWorkChorusTask(Handler handler, long uid, WorkInfo work) {
		this.uid = uid;
		this.work = work;
		this.handler = handler;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// An isChorus of 0 asks for 1, and any other value asks for 0.
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.modifyWorkChorusStatusPath, "?uid=" + uid
				+ "&workid=" + work.workId + "&ischorus="
				+ (work.isChorus == 0 ? "1" : "0"));
		Log.e("HHH", "requestUrl=" + requestUrl);
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		httpRequest.setTimeout(30000);
		return httpRequest.execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		if (isCancelled()) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		Log.i("HHH", "Modifjson=" + jsonObject);
		int errorCode = 0;
		try {
			// A missing errorcode key throws, so errorCode stays 0 and 20220 is sent while the
			// flag is left unchanged.
			String flag = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				// This repeats the test used for the request, so the local value matches what was
				// sent only if isChorus is not changed while the request runs.
				work.isChorus = ((work.isChorus == 0) ? 1 : 0);
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On failure the same object is sent with its flag untouched.
		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20220
				: errorCode;
		msg.arg1 = 1;
		msg.obj = work;
		handler.sendMessage(msg);
	}
}
