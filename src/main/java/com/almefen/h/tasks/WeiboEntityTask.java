/*
 * Fetches a list for a weibo id from the singer-topics path, with a cache in front of the network,
 * and sends it to a Handler as Follower objects. doInBackground sets requestUrl and cacheKey, may
 * publish cached JSON to onProgressUpdate, and returns either the "IS_READ_CACHE" marker or the
 * network reply. onPostExecute parses that reply, saves it under cacheKey and sends it. Both
 * callbacks use message 20084, with arg1 set to 0 for cached data and 1 for network data.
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

public final class WeiboEntityTask extends AsyncTask {

	private String weiboId;
	private Handler handler;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public WeiboEntityTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// 请求网络数据
		String weiboId = this.weiboId;
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.singerTopicsPath, "?weiboid=" + weiboId);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cacheManager = CacheManager.getInstance();

		String result = null;
		// A fresh, readable entry is published and ends the task with no request. A stale entry is
		// published first and then refreshed. A fresh entry that reads back as null falls through
		// to the request.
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

		// A null reply is reported as the empty message 20179 and skips parsing.
		if (result == null) {
			handler.sendEmptyMessage(20179);
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			int errorcode = 0;
			String errorcodeStr = "";
			List<Follower> followerList = new ArrayList<Follower>();
			try {
				// A missing errorcode yields "" and reaches getInt, which throws. errorcode then
				// becomes 10000, the same code as an unparsable reply.
				errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.optString("errorcode");
				if ("00000:ok".equals(errorcodeStr)) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							followerList.add(new Follower(jsonArray.optJSONObject(i)));
						}
						// The cache is overwritten only by a non-empty array, so an empty reply
						// keeps the previous entry.
						if (length > 0) {
							CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
						}
					}
				} else if ("00000:failed".equals(errorcodeStr)) {
					errorcode = 10000;
				} else {
					// A non-numeric errorcode makes getInt throw. The catch then sets 10000.
					errorcode = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				errorcode = 10000;
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			Message msg = handler.obtainMessage();
			// On success, what is 20084; otherwise it is the error code. arg2 repeats the code, so
			// it is 0 on success.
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
			// Nothing is sent for an empty cached array, so receivers only see non-empty cached
			// lists.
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
