/*
 * Loads a list of topic entries for a user id, with a cache in front of the network, and sends it
 * to a Handler. doInBackground builds requestUrl and cacheKey, may publish cached JSON to
 * onProgressUpdate, and returns either the "IS_READ_CACHE" marker or the network reply.
 * onPostExecute parses that reply, saves it under cacheKey and sends it. Both callbacks use
 * message 20187, with arg1 set to 0 for cached data and 1 for network data.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import com.almefen.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.TopicInfo;

public final class UserInfoTask extends AsyncTask {

	private Handler handler;
	private long userId;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public UserInfoTask(Handler handler) {
		this.handler = handler;
		// No other code shown sets userId, so every request carries uid=0.
		this.userId = 0L;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		long userId = this.userId;
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.vodTopicsPath, "?uid=" + userId);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cacheManager = CacheManager.getInstance();

		String result = null;
		// A fresh entry always returns the marker and skips the network, even when readCache
		// returns null. In that case the handler gets no message at all. A stale entry is
		// published first and then replaced by the request below.
		if (useCache && cacheManager.isFresh(cacheKey, 3600L)) {
			result = cacheManager.readCache(cacheKey);
			if (result != null) {
				publishProgress(new String[] { result });
			}
			result = "IS_READ_CACHE";
		} else {
			if (useCache && cacheManager.hasCache(cacheKey)) {
				result = cacheManager.readCache(cacheKey);
				if (result != null) {
					publishProgress(new String[] { result });
				}
			}

			HttpRequest request = HttpRequest.create(requestUrl);
			request.setTimeout(20000);
			result = request.execute();
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		int errorcode = 0;
		String errorcodeStr = "";
		List<TopicInfo> userInfo = new ArrayList<TopicInfo>();
		try {
			// Any JSONException sets 10000, so a failure is never reported as 20187. This covers a
			// missing errorcode or a non-numeric one read by getInt.
			errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcodeStr)) {
				JSONArray jsonArray = jsonObject.optJSONArray("result");
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						userInfo.add(new TopicInfo(jsonArray.optJSONObject(i)));
					}
					// Only a non-empty array is saved, so an empty reply leaves any older entry in
					// place.
					if (length > 0) {
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}
			} else if ("00000:failed".equals(errorcodeStr)) {
				errorcode = 10000;
			} else {
				errorcode = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorcode = 10000;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.what = errorcode == 0 ? 20187 : errorcode;
		msg.arg1 = 1;
		msg.obj = userInfo;
		handler.sendMessage(msg);
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		String[] strArr = (String[]) values;
		super.onProgressUpdate(strArr);
		try {
			List<TopicInfo> userInfo = new ArrayList<TopicInfo>();
			JSONArray jsonArray = new JSONArray(strArr[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				userInfo.add(new TopicInfo(jsonArray.optJSONObject(i)));
			}
			// An empty cached array sends nothing, so only the network reply reaches the handler.
			if (length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20187;
				msg.arg1 = 0;
				msg.obj = userInfo;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
