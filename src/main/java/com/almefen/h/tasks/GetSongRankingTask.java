/*
 * Loads a list of Follower records for one weiboid and posts it to a Handler, backed by a cache
 * keyed on the request URL. doInBackground builds the URL and cacheKey. It then either publishes a
 * fresh cached copy and returns the IS_READ_CACHE marker, or publishes any stale copy and goes on
 * to the network. onProgressUpdate sends cached data with arg1 0. onPostExecute parses the network
 * reply, caches its result array under the same cacheKey and sends the final message with arg1 1.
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
 * 作品排行榜
 */
public final class GetSongRankingTask extends AsyncTask<Object, String, Object> {
	/** weiboid 该用户的weiboid*/
	private String weiboId;
	/**handler 获得该用户各种数据的handler*/
	private Handler handler;
	private boolean useCache = true;
	private String requestUrl = null;
	/**
	 * Set in doInBackground and read again in onPostExecute when saving, so the save lands under
	 * the key of the URL that was fetched.
	 */
	private String cacheKey = null;
	public String logTag = "GetSongRankingTask";
	/**
	 * 构造函数，需要该用户的weiboid和handler，
	 */
	public GetSongRankingTask(Handler handler,String weiboId) {
		this.handler = handler;
		this.weiboId=weiboId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		requestUrl = NetUtils.buildUrl(String.valueOf(ApiUrls.apiBase) + ApiUrls.songRankingPath,
				"?weiboid=" + weiboId);
		cacheKey = NetUtils.getCacheKey(requestUrl);

		CacheManager cacheManager = CacheManager.getInstance();
		String resultStrings;
		// If the entry is fresh but readCache returns null, no marker is returned and control
		// falls through to the network fetch below.
		if (useCache && cacheManager.isFresh(cacheKey, 3600L)) {
			LogUtils.logDebug(logTag, "hasCacheForKey in time..." + cacheKey);
			resultStrings = cacheManager.readCache(cacheKey);
			if (resultStrings != null) {
				publishProgress(resultStrings);
				// The marker makes onPostExecute return without a second message, because
				// onProgressUpdate already delivered the cached list.
				return "IS_READ_CACHE";
			}
		} else {
			LogUtils.logDebug(logTag, "is not read cache only..." + cacheKey);
			// A stale entry is still shown at once, and the network reply later sends a second,
			// final message after it.
			if (useCache && cacheManager.hasCache(cacheKey)) {
				LogUtils.logDebug(logTag, "time over cache..." + cacheKey);
				resultStrings = cacheManager.readCache(cacheKey);
				if (resultStrings != null) {
					publishProgress(resultStrings);
				}
			}
		}
		LogUtils.logDebug(logTag, "get net data..." + requestUrl);
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		httpRequest.setTimeout(20000);
		String result = httpRequest.execute();
		LogUtils.logDebug(logTag, "get net data...result: " + result);
		return result;	
	}
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}
		if (result == null) {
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
				// optString gives "" when errorcode is absent. That matches neither string, so it
				// reaches getInt below, which throws and ends as 10000.
				errorcode=resultJSONObject.optString("errorcode");
			}
			if ("00000:ok".equals(errorcode)) {
				arraygifts=resultJSONObject.optJSONArray("result");
				if(arraygifts!=null){
					int length=arraygifts.length();
					for (int i = 0; i < length; i++) {
						followers.add(new Follower(arraygifts.optJSONObject(i)));
					}
					// An empty array is never saved, so an earlier cached copy survives an empty
					// reply.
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
					// A numeric code such as 3 becomes what 3 and arg2 3. A non-numeric one like
					// "abc" makes getInt throw, and the catch sets 10000.
					messageToSend = resultJSONObject.getInt("errorcode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			messageToSend = 10000;
		} catch (OutOfMemoryError e) {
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
			LogUtils.logDebug(logTag, "onProgressUpdate...send message: " + length);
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
