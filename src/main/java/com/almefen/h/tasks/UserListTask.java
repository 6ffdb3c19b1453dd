/*
 * Fetches a page of a user's followers, with a cache in front of the network, and sends them to a
 * Handler as Follower objects. doInBackground sets requestUrl and cacheKey, may publish cached
 * JSON to onProgressUpdate, and returns either the "IS_READ_CACHE" marker or the network reply.
 * onPostExecute parses that reply, saves it under cacheKey and sends it. Both callbacks use
 * message 20084, with arg1 set to 0 for cached data and 1 for network data. Network messages also
 * carry the error code in arg2.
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

import voice.entity.Follower;
import voice.global.LogUtils;

public final class UserListTask extends AsyncTask {

	private long userId;
	private int page = 1;
	private int pageSize = 100;
	private Handler handler;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public UserListTask(Handler handler, long userId) {
		this.handler = handler;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		long userId = this.userId;
		// begin is page (1) and num is pageSize (100). Both are part of the URL the cache key is
		// built from.
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getFansListPath, "?uid=" + userId + "&begin=" + page + "&num=" + pageSize);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cacheManager = CacheManager.getInstance();

		String result = null;
		// A fresh, readable entry ends the task without a request. A stale entry is published
		// first and then refreshed. A fresh entry that reads back as null falls through to the
		// request.
		if (useCache && cacheManager.isFresh(cacheKey, 3600L)) {
			result = cacheManager.readCache(cacheKey);
			if (result != null) {
				publishProgress(new String[] { result });
				return "IS_READ_CACHE";
			}
		} else if (useCache && cacheManager.hasCache(cacheKey)) {
			result = cacheManager.readCache(cacheKey);
			if (result != null) {
				publishProgress(new String[] { result });
			}
		}

		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		result = request.execute();
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}

		// A null reply is reported as the empty message 20179, without any parsing.
		if (result == null) {
			handler.sendEmptyMessage(20179);
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			LogUtils.logError("onPostExecute", "jsonObject:" + jsonObject);
			int errorcode = 0;
			String errorcodeStr = "";
			List<Follower> followerList = new ArrayList<Follower>();
			try {
				// optString gives "" when errorcode is missing. That value falls to getInt, which
				// throws, and the catch below reports it as the 10000 failure code.
				errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.optString("errorcode");
				if ("00000:ok".equals(errorcodeStr)) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							followerList.add(new Follower(jsonArray.optJSONObject(i)));
						}
						// Only a non-empty array overwrites the cache, so an empty page keeps the
						// last non-empty one.
						if (length > 0) {
							CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
						}
					}
				} else if ("00000:failed".equals(errorcodeStr)) {
					errorcode = 10000;
				} else {
					// A numeric code such as "20001" is sent as 20001. A non-numeric code makes
					// getInt throw, and the catch turns it into 10000.
					errorcode = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorcode = 10000;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			Message msg = handler.obtainMessage();
			msg.what = errorcode == 0 ? 20084 : errorcode;
			msg.arg1 = 1;
			msg.arg2 = errorcode;
			msg.obj = followerList;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		String[] strArr = (String[]) values;
		super.onProgressUpdate(strArr);
		try {
			List<Follower> followerList = new ArrayList<Follower>();
			JSONArray jsonArray = new JSONArray(strArr[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				followerList.add(new Follower(jsonArray.optJSONObject(i)));
			}
			// An empty cached array produces no message, so only the network reply is delivered.
			if (length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20084;
				msg.arg1 = 0;
				msg.obj = followerList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
