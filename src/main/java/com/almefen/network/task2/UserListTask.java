/*
 * Fetches a user's activity list on a background thread and delivers it to a Handler as
 * ActivityInfo objects. doInBackground builds the request URL and cache key from the user id,
 * posts a cached copy through onProgressUpdate when it is fresh, and then always asks the server
 * as well. onPostExecute parses the server reply, caches a non-empty result array under the same
 * key, and posts a message with arg1 1, while cache posts carry arg1 0. requestUrl and cacheKey
 * are set in doInBackground and read in onPostExecute, so they only hold values after the
 * background step has run.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import voice.entity.ActivityInfo;

public final class UserListTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;
	private String requestUrl = null;
	private String cacheKey = null;

	private long userId;

	public UserListTask(Handler handler, long userId) {
		this.handler = handler;

		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {

		long userId = this.userId;

		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.newActivityPath,
				"?uid=" + userId);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		// The window 60 * 60 * 24 is 86400 in whatever unit isFresh takes. A fresh hit does not
		// end the task here, so the handler can get a cache message followed by a network message.
		if (useCache && cm.isFresh(cacheKey, 60 * 60 * 24)) {
			String resultStr = cm.readCache(cacheKey);
			if (resultStr != null) {
				publishProgress(new String[] { resultStr });
			}
		}

		HttpRequest request = HttpRequest.create(requestUrl);
		String resultStr = request.execute();
		return resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (!this.isCancelled()) {
			String resultStr = (String) result;
			if (resultStr == null) {
				// A null network result is reported to the handler as a failure.
				Message message = handler.obtainMessage();
				message.what = 10000;
				message.arg1 = 1;
				message.obj = new ArrayList();
				handler.sendMessage(message);
				return;
			}
			JSONObject jsonObject = NetUtils.parseJson(resultStr);
			ArrayList al = new ArrayList();
			int code = 0;
			try {

				String errorcode;
				// A body that NetUtils.parseJson cannot turn into an object takes the same path as
				// an explicit "00000:failed" code, giving code 10000.
				if (jsonObject == null)
					errorcode = "00000:failed";
				else
					errorcode = jsonObject.getString("errorcode");
				
				if ("00000:ok".equals( errorcode)) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						ActivityInfo activityInfo = new ActivityInfo(jsonArray
								.getJSONObject(i));
						al.add(activityInfo);
					}
					if(length > 0){ 		//请求返回的数据放进缓存 
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				} else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				} else {
					// Any other errorcode string becomes the message's what value if it reads as
					// an int; otherwise optInt falls back to 10000.
					code = jsonObject.optInt("errorcode", 10000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Message message = handler.obtainMessage();
			// code 0 means success and maps to 20260. A JSONException also leaves code 0, so the
			// handler then gets 20260 with whatever items were parsed before the error.
			message.what = code == 0 ? 20260
					: code;
			message.arg1 = 1;
			message.obj = al;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		try {
			ArrayList al = new ArrayList();
			String resultStr = ((String[]) values)[0];		//缓存的条目存入ArrayList 
			
			JSONArray jsonArray = new JSONArray(resultStr);  // values[0]缓存
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				ActivityInfo activityInfo = new ActivityInfo(jsonArray.getJSONObject(i));
				al.add(activityInfo);
			}

			// An empty cached array posts nothing, so the handler only sees the network result.
			if (length > 0) {
				Message message = handler.obtainMessage();
				message.what = 20260;
				message.arg1 = 0;
				message.obj = al;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
