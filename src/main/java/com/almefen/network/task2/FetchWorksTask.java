/*
 * Loads a page of works for a user from the recommended-works endpoint and shows cached JSON first
 * when there is any. doInBackground builds the request and checks the cache. A cached array goes
 * through publishProgress to onProgressUpdate, which posts it with arg1 0, and a fresh entry ends
 * the task with a marker string so onPostExecute sends nothing more. Otherwise the HTTP body
 * reaches onPostExecute, which parses it, merges notices, updates pop-up state, caches the first
 * page and posts the list with arg1 1. Both paths use 20003 on success, so with a stale cache the
 * handler can receive the list twice.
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
import com.almefen.model.PopMessageInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import com.almefen.download.NoticeManager;

import voice.entity.WorkInfo;
import voice.global.GlobalState;
import voice.global.LogUtils;

/**
 * 从网络获取作品列表，可先读取缓存
 * 
 */
public final class FetchWorksTask extends AsyncTask<Object, String, Object> {
	/**
	 * Only the second constructor can set this to false; the paging constructor leaves it true.
	 */
	private boolean useCache = true;
	private Handler handler;
	public FetchWorksTask(Handler handler, String weiboId, int begin) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.begin = begin;
		this.num = 66;
	}
	private String weiboId;
	private String requestUrl = null;
	private String responseText = null;
	private int begin;
	private int num;
	
	/**
	 * Always asks for the first page (begin 1), so a successful non-empty response from this
	 * constructor is written back to the cache.
	 */
	public FetchWorksTask(Handler handler, String weiboId, boolean useCache) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.begin = 1;
		this.num = 66;
		this.useCache = useCache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		String url = new StringBuilder(String.valueOf(ApiUrls.apiBase))
			.append(ApiUrls.recommendWorksPath).toString();
		String args = new StringBuilder("?weiboid=")
			.append(weiboId).append("&begin=").append(begin)
			.append("&num=").append(num).toString();
		
		requestUrl = NetUtils.buildUrl(url, args);
		
		LogUtils.logDebug("happychang", "requestUrl..." + requestUrl);
		
		// responseText holds the cache key derived from the request URL, not a body; onPostExecute
		// saves the fresh result under the same key.
		responseText = NetUtils.getCacheKey(requestUrl);
		
		CacheManager cacheManager = CacheManager.getInstance();
		// A fresh entry (limit 1800) is shown and the network is skipped. If reading it yields
		// null, neither branch publishes and the request still goes out. A stale entry is shown
		// first and then refreshed from the network.
		if(useCache && cacheManager.isFresh(responseText, 1800L)) {
			String jsonText = cacheManager.readCache(responseText);
			if(jsonText != null) {
				publishProgress(jsonText);
				// This marker makes onPostExecute return before sending a second message.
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
			ArrayList<WorkInfo> result = new ArrayList<WorkInfo>();
			// The cache stores only the bare result array written by onPostExecute, so it is
			// parsed as a JSONArray and not as the full response object.
			JSONArray jsonArray = new JSONArray(((String[])values)[0]);
			
			int length = jsonArray.length();
			JSONObject jsonObject = null;
			
			for(int i = 0;i<length;i++){
				jsonObject = jsonArray.getJSONObject(i);
				WorkInfo work = new WorkInfo(jsonObject);
				result.add(work);
			}
			// An empty cached array sends nothing, and the handler then waits for the network
			// result.
			if(length > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20003;
				msg.arg1 = 0;
				msg.obj = result; 
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		
		if(isCancelled() || "IS_READ_CACHE".equals(result)) {
			return;
		}
		
		// A null body from the request is reported as 20179 with no list.
		if(result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		
		JSONObject jsonObject = NetUtils.parseJson((String)result);
		
		ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
		
		int errorCode = 0;
	
		try {
			// A body that does not parse is handled like an explicit "00000:failed" and gives
			// 10000. A missing errorcode key throws instead; errorCode then stays 0, and the
			// success code goes out with an empty list.
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				JSONArray work = (JSONArray)jsonObject.getJSONArray("result");
				int length = work.length();
				for(int i = 0;i<length;i++){
					WorkInfo workInfo = new WorkInfo(work.getJSONObject(i));
					works.add(workInfo);
				}
				if(!jsonObject.isNull("user_message")) {
					JSONObject userMessage = jsonObject.getJSONObject("user_message");
					NoticeManager.getInstance().mergeNotices(userMessage);
				}
				
				// Only the first page is cached, so later pages never replace the cached first
				// screen.
				if(length > 0 && begin == 1) {
					CacheManager.getInstance().saveCache(responseText, work.toString());
				}
				
				JSONObject messageTipJson = jsonObject.optJSONObject("message_tip");
				PopMessageInfo msginfo = new PopMessageInfo(messageTipJson);
				GlobalState.handlePopUpdate(msginfo);
				
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				// Any flag other than the two known strings is read as a numeric error code; one that
				// is not a number gives 10000.
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// On success what is 20003. On failure what and arg2 both carry the code, e.g. 10000. obj
		// is the list built so far, which may be empty or partial.
		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20003
				: errorCode;
		msg.arg1 = 1;
		msg.arg2 = errorCode;
		msg.obj = works;
		handler.sendMessage(msg);
	}

}
