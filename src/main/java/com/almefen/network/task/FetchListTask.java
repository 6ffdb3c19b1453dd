/*
 * Loads a list of user records for weiboId and shows cached data first, then fresh server data,
 * through a Handler. doInBackground builds the URL and cache key. If the cache entry is under 24
 * hours old, it publishes that entry and returns a marker string, so no request is made. An older
 * entry is also published, but a request follows. onProgressUpdate turns a published JSON array
 * into UserInfo objects and posts them with arg1 0. onPostExecute parses the server reply, stores
 * a non-empty result array under the same key and posts with arg1 1; the url and cacheKey fields
 * carry state from the background step to it.
 */
package com.almefen.network.task;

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
import voice.entity.UserInfo;

public final class FetchListTask extends AsyncTask {

	/**
	 * Set to false before execute to skip both cache reads; onPostExecute still writes a non-empty
	 * result to the cache.
	 */
	public boolean useCache = true;
	private Handler handler;
	private String weiboId;
	/**
	 * Sent as the num query parameter; the constructor sets it to 20 again.
	 */
	private int num = 20;
	private String url = null;
	private String cacheKey = null;

	public FetchListTask(Handler handler, String weiboId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.num = 20;

	}

  @Override
	protected Object doInBackground(Object... params) {
		url = NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.getBlackListPath,
						"?weiboid=" + weiboId + "&num=" + num);
		String response = null;
		cacheKey = NetUtils.getCacheKey(url);
		CacheManager cacheManager = CacheManager.getInstance();
		if (useCache && cacheManager.isFresh(cacheKey, 24 * 60 * 60)) {// 如果指定的缓存不存在24小时，就读缓存
			response = cacheManager.readCache(cacheKey);
			if (response != null) {
				publishProgress(new String[]{response});
				// The marker tells onPostExecute the cached list was enough, so it posts nothing
				// more.
				return "IS_READ_CACHE";
			}
		} else if (useCache && cacheManager.hasCache(cacheKey)) {
			response = cacheManager.readCache(cacheKey);
			if (response != null) {
				publishProgress(new String[]{response});
			}
		}

		HttpRequest request = HttpRequest.create(url);
		// Only this task, RegisterTask and SmsTagTask in this package set a 20000 timeout; the
		// others use the request default.
		request.setTimeout(20000);
		response = request.execute();

		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled()) {
			return;
		}
		String line = (String) result;
		if ("IS_READ_CACHE".equals(line)) {
			return;
		}
		// A null response is reported as the bare message 20179, with no list.
		if (line == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson(line);
		int error = 0;
		ArrayList<UserInfo> list = new ArrayList<UserInfo>();
		try {
			// A reply that does not parse to JSON is handled like the "00000:failed" code and
			// gives error 10000.
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					UserInfo userinfo = new UserInfo(jsonArray.getJSONObject(i));
					list.add(userinfo);
				}
				// An empty array is not cached, so any older cached list stays in place.
				if (size > 0) {
					CacheManager cacheManager = CacheManager.getInstance();
					cacheManager.saveCache(cacheKey, jsonArray.toString());
				}
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				// optInt reads the errorcode field as a number and falls back to 10000 when it is
				// not numeric.
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			// A throw here leaves error at its value so far; a missing errorcode or result leaves
			// 0, so 20102 is posted with the users parsed before the throw.
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		// arg2 repeats the error, so a receiver can test arg2 == 0 for success.
		message.what = error == 0 ? 20102 : error;
		message.arg1 = 1;
		message.arg2 = error;
		message.obj = list;
		handler.sendMessage(message);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate((String[]) values);
		// The value is the raw cached array text, not a full reply, because onPostExecute caches
		// only the result array.
		String json = ((String[]) values)[0];
		try {
			ArrayList<UserInfo> list = new ArrayList<UserInfo>();
			JSONArray jsonArray = new JSONArray(json);
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				UserInfo userinfo = new UserInfo(jsonArray.getJSONObject(i));
				list.add(userinfo);
			}
			// An empty cached array posts nothing, so the handler waits for the network result.
			if (size > 0) {
				Message message = handler.obtainMessage();
				message.what = 20102;
				message.arg1 = 0;
				message.obj = list;
				handler.sendMessage(message);				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
