/*
 * Loads FeedWork entries for a target user, paged by a time value instead of a start index, and
 * shows cached data first. doInBackground builds the URL and shows any cached feed through
 * onProgressUpdate (arg1 0). It then either stops on a fresh entry or fetches from the network.
 * onPostExecute parses the "result" array, caches it when it is not empty, and posts it with code
 * 20092 and arg1 1. A null body becomes 20179.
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

import voice.entity.FeedWork;
import voice.global.LogUtils;

public final class GetTimedFeedTask extends
		AsyncTask<Object, String, Object> {

	private Handler handler;
	private String weiboId;
	private int num;
	public boolean useCache = true;
	private String targetUid;
	private String requestUrl = null;
	private String responseText = null;
	private long timestamp;

	public GetTimedFeedTask(Handler handler, String weiboId,
			String targetUid, long timestamp, boolean useCache) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.targetUid = targetUid;
		// The value passed in is divided by 1000 with truncation, e.g. 123456789 becomes 123456,
		// and that is what goes out as the time parameter.
		this.timestamp = timestamp / 1000;
		this.num = 20;
		this.useCache = useCache;
	}

	@Override
	protected Object doInBackground(Object... params) {

		requestUrl = NetUtils.buildUrl(new StringBuilder(String.valueOf(ApiUrls.apiBase)).append(ApiUrls.userActionSelectPath).toString(), new StringBuilder("?")
				.append("weiboid=").append(weiboId).append("&getuid=")
				.append(targetUid).append("&time=").append(timestamp)
				.append("&num=").append(num).toString());
		
		// responseText is the cache key for this exact URL, so each time value has its own entry.
		responseText = NetUtils.getCacheKey(requestUrl);

		CacheManager cacheManager = CacheManager.getInstance();
		// The freshness limit here is 3600. A fresh entry that reads back null falls through to
		// the network, while a stale one is shown and then refreshed.
		if(useCache && cacheManager.isFresh(responseText, 3600L)) {
			LogUtils.logDebug("happychang", "cache..." + responseText);
			String jsonText = cacheManager.readCache(responseText);
			if(jsonText != null) {
				publishProgress(jsonText);
				return "IS_READ_CACHE";
			}
		} else if(useCache && cacheManager.hasCache(responseText)) {
			String jsonText = cacheManager.readCache(responseText);
			if(jsonText != null) {
				publishProgress(jsonText);
			}
		}
		
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		httpRequest.setTimeout(20000);
		return httpRequest.execute();

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate((String [])values);
		
		try {
			ArrayList<FeedWork> result = new ArrayList<FeedWork>();
			// The cache holds the bare array stored by onPostExecute, not the full response.
			JSONArray jsonArray = new JSONArray(((String[])values)[0]);
			
			int length = jsonArray.length();
			JSONObject jsonObject = null;
			
			for(int i = 0;i<length;i++){
				jsonObject = jsonArray.getJSONObject(i);
				FeedWork work = new FeedWork(jsonObject);
				LogUtils.logError("happychang", work.toString());
				result.add(work);
			}
			// Nothing is sent for an empty cached array.
			if(length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20092;
				msg.arg1 = 0;
				msg.obj = result; 
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);

		if (isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}

		if (result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);

		ArrayList<FeedWork> works = new ArrayList<FeedWork>();

		int errorCode = 0;
		try {
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {

				JSONArray array = (JSONArray) jsonObject
						.getJSONArray("result");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					FeedWork bean = new FeedWork(array.getJSONObject(i));
					works.add(bean);
				}
				// There is no first-page check here. Because the key includes the time value,
				// different pages are stored under different keys.
				if (length > 0) {
					CacheManager.getInstance().saveCache(responseText, array.toString());
				}
 
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// what carries 20092 or the error code, and arg2 repeats the code. obj is the parsed list,
		// which is empty on failure.
		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20092
				: errorCode;
		msg.arg1 = 1;
		msg.arg2 = errorCode;
		msg.obj = works;
		handler.sendMessage(msg);
	}

	
}
