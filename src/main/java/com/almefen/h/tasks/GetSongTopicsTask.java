/*
 * Loads the song topic list for one weiboid as Follower records and posts it to a Handler,
 * following the same cache-then-network flow as GetSongRankingTask but against songTopicsPath. A
 * fresh cached copy is published and ends the task through the IS_READ_CACHE marker. A stale copy
 * is published before the network reply, which is then parsed, cached when non-empty and sent as
 * the final message with arg1 1.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Follower;
import voice.global.LogUtils;

/**
 * 作品主题列表
 */
public final class GetSongTopicsTask extends AsyncTask<Object, String, Object> {

	private String weiboId;//weiboID
	private Handler handler;//handler
	private boolean useCache = true;//缓存
	private String requestUrl = null;
	private String cacheKey = null;
	public String logTag = "GetSongTopicsTask";
	public GetSongTopicsTask(Handler handler,String weiboId) {
		this.handler = handler;
		this.weiboId=weiboId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		requestUrl = NetUtils.buildUrl(String.valueOf(ApiUrls.apiBase) + ApiUrls.songTopicsPath,
				"?weiboid=" + weiboId);
		// The key is derived from the full URL, so each weiboid has its own cache entry.
		cacheKey = NetUtils.getCacheKey(requestUrl);

		CacheManager cacheManager = CacheManager.getInstance();
		String resultStrings;
		// The freshness window passed here is 3600, against 86400 in SearchSongTask.
		if (useCache && cacheManager.isFresh(cacheKey, 3600L)) {
			resultStrings = cacheManager.readCache(cacheKey);
			if (resultStrings != null) {
				publishProgress(resultStrings);
				return "IS_READ_CACHE";
			}
		} else {
			if (useCache && cacheManager.hasCache(cacheKey)) {
				resultStrings = cacheManager.readCache(cacheKey);
				if (resultStrings != null) {
					publishProgress(resultStrings);
				}
			}
		}
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		httpRequest.setTimeout(20000);
		String result = httpRequest.execute();
		return result;	
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// Cancellation is checked before the null test, so a cancelled task sends nothing even
		// when the request failed.
		if (isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}
		if (result == null) {
			// Only a null result from execute reaches 20179. A reply that fails to parse goes on
			// with resultJSONObject null and becomes 10000.
			handler.sendEmptyMessage(20179);
			return;
		}
		LogUtils.logDebug(logTag, "onPostExecute...result: " + result);
		JSONObject resultJSONObject = NetUtils.parseJson((String) result);
		int messageToSend = 0;
		ArrayList<Follower> followers = new ArrayList<Follower>();
		try {
			JSONArray arraygifts = null;
			String errorcode;
			if(resultJSONObject==null){
				errorcode = "00000:failed";
			}else{
				errorcode=resultJSONObject.optString("errorcode");
			}
			if ("00000:ok".equals(errorcode)) {
				arraygifts=resultJSONObject.optJSONArray("result");
				if(arraygifts!=null){
					int length=arraygifts.length();
					for (int i = 0; i < length; i++) {
						followers.add(new Follower(arraygifts.optJSONObject(i)));
					}
					if(length>0){//缓存
						LogUtils.logDebug(logTag, "onPostExecute...缓存: " + length);
						CacheManager.getInstance().saveCache(cacheKey, arraygifts.toString());
					}
				}
			}
			else {
				if ("00000:failed".equals(errorcode)) {
					messageToSend = 10000;
				} else {
					// getInt accepts a numeric code, such as 7 giving what 7 and arg2 7. Any other
					// text throws, and the catch turns it into 10000.
					messageToSend = resultJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			messageToSend = 10000;
		} catch (OutOfMemoryError e) {
			// After OutOfMemoryError messageToSend keeps its value, so a success message may carry
			// only the Followers built so far.
			e.printStackTrace();
		}
		LogUtils.logDebug(logTag, "onPostExecute...send message: " + messageToSend);
		Message msg = handler.obtainMessage();
		msg.what = messageToSend == 0 ? 20084 : messageToSend;
		msg.arg1 = 1;
		msg.arg2 = messageToSend;
		msg.obj = followers;
		handler.sendMessage(msg);
	}
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		try {
			ArrayList<Follower> follower = new ArrayList<Follower>();
			JSONArray jsonArray = new JSONArray(values[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				follower.add(new Follower(jsonArray.optJSONObject(i)));
			}
			// An empty cached array sends no message.
			if (length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20084;
				msg.arg1 = 0;
				msg.obj = follower;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
