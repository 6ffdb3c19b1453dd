/*
 * Loads user entities for a weibo id from the banner-select path, with a cache in front of the
 * network, and sends them to a Handler. doInBackground sets requestUrl and cacheKey, may publish
 * cached JSON to onProgressUpdate, and returns either the "IS_READ_CACHE" marker or the network
 * reply. onPostExecute parses that reply, saves it under cacheKey and sends it. Both callbacks use
 * message 20083, with arg1 set to 0 for cached data and 1 for network data.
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

import voice.entity.UserEntity;

public final class WeiboInfoTask extends AsyncTask {

	private String weiboId;
	private Handler handler;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public WeiboInfoTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String weiboId = this.weiboId;
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.vodBannerSelectPath, "?weiboid=" + weiboId);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cacheManager = CacheManager.getInstance();

		String result = null;
		// This task passes 7200 to isFresh, where the other tasks pass 3600. A fresh, readable
		// entry skips the request. A stale entry is published first and then refreshed. A fresh
		// entry that reads back as null falls through to the request.
		if (useCache && cacheManager.isFresh(cacheKey, 7200L)) {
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
			int errorcode = 0;
			String errorcodeStr = "";
			List<UserEntity> userInfo = new ArrayList<UserEntity>();
			try {
				// A missing errorcode makes getString throw. The catch then sets 10000, so the
				// handler gets 10000 with an empty list.
				errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(errorcodeStr)) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							userInfo.add(new UserEntity(jsonArray.optJSONObject(i)));
						}
						// Only a non-empty array replaces the cached one.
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
			// what is 20083 on success and the error code otherwise. arg2 always repeats
			// errorcode.
			msg.what = errorcode == 0 ? 20083 : errorcode;
			msg.arg1 = 1;
			msg.arg2 = errorcode;
			msg.obj = userInfo;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		String[] strArr = (String[]) values;
		super.onProgressUpdate(strArr);
		try {
			List<UserEntity> userInfo = new ArrayList<UserEntity>();
			JSONArray jsonArray = new JSONArray(strArr[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				userInfo.add(new UserEntity(jsonArray.optJSONObject(i)));
			}
			// An empty cached array sends no message.
			if (length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20083;
				msg.arg1 = 0;
				msg.obj = userInfo;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}
}
