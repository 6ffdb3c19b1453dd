/*
 * Loads a list of keyword tags for a weibo id, with a cache in front of the network, and sends
 * them to a Handler as strings. doInBackground sets requestUrl and cacheKey, may publish cached
 * JSON to onProgressUpdate, and returns either the "IS_READ_CACHE" marker or the network reply.
 * onPostExecute parses that reply, saves it under cacheKey and sends it. Both callbacks use
 * message 20082, with arg1 set to 0 for cached data and 1 for network data.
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

public final class WeiboTagTask extends AsyncTask {

	private String weiboId;
	private Handler handler;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public WeiboTagTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String weiboId = this.weiboId;
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.hotKeywordsPath, "?weiboid=" + weiboId);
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

		// A null reply becomes the empty message 20179, and no parsing is done.
		if (result == null) {
			handler.sendEmptyMessage(20179);
		} else {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			int errorcode = 0;
			String errorcodeStr = "";
			List<String> tagList = new ArrayList<String>();
			try {
				errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(errorcodeStr)) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							// Each tag passes through cleanText before it is sent. If getString
							// throws partway through, the tags already added are still sent, with
							// code 10000.
							tagList.add(NetUtils.cleanText(jsonArray.getString(i)));
						}
						if (length > 0) {
							// The raw array is cached, not the cleaned tags, so cleanText runs
							// again whenever the cache is read.
							CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
						}
					}
				} else if ("00000:failed".equals(errorcodeStr)) {
					errorcode = 10000;
				} else {
					// A missing or non-numeric errorcode makes getString or getInt throw. The
					// catch then reports 10000.
					errorcode = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorcode = 10000;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			Message msg = handler.obtainMessage();
			msg.what = errorcode == 0 ? 20082 : errorcode;
			msg.arg1 = 1;
			msg.arg2 = errorcode;
			msg.obj = tagList;
			handler.sendMessage(msg);
		}
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		String[] strArr = (String[]) values;
		super.onProgressUpdate(strArr);
		try {
			List<String> tagList = new ArrayList<String>();
			JSONArray jsonArray = new JSONArray(strArr[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				tagList.add(NetUtils.cleanText(jsonArray.getString(i)));
			}
			// An empty cached array sends no message.
			if (length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20082;
				msg.arg1 = 0;
				msg.obj = tagList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
