/*
 * Fetches a page of works from followed users for a target uid, reading the cache first.
 * doInBackground checks the cache and publishes any cached object to onProgressUpdate. It then
 * either stops with a marker on a fresh entry or performs the HTTP request. onProgressUpdate and
 * onPostExecute both wrap the data in a TrendList and post it with code 20090, with arg1 0 for
 * cache and 1 for network. The cached and returned payload is the JSON object under "result", not
 * an array.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import com.almefen.download.NoticeManager;

import voice.entity.TrendList;
import voice.entity.WorkInfo;
import voice.global.LogUtils;

/**
 * 从网络获取关注人的作品
 * 
 */
public final class GetAttentionWorksTask extends AsyncTask<Object, String, Object> {

	private Handler handler;
	private String weiboId;
	private int num;
	/**
	 * This is public, so a caller may change it after construction and before execute.
	 */
	public boolean useCache = true;
	private String targetUid;
	private String requestUrl = null;
	private String responseText = null;
	private int begin;
	
	public GetAttentionWorksTask(Handler handler, String weiboId,
			String targetUid, int begin, boolean useCache) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.targetUid = targetUid;
		this.begin = begin;
		this.num = 20;
		this.useCache = useCache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = new StringBuilder(String.valueOf(ApiUrls.apiBase)).append(ApiUrls.selectByAttentionUserPath).toString();
		String args = new StringBuilder("?")
				.append("weiboid=").append(weiboId).append("&getuid=")
				.append(targetUid).append("&begin=").append(begin)
				.append("&num=").append(num).toString();
		
		LogUtils.logVerbose("SelectWorksByAttentionUserTask", "url-->" + NetUtils.buildUrl(url, args));
		
		requestUrl = NetUtils.buildUrl(url, args);
		// responseText is the cache key for this URL, not a response body; onPostExecute saves
		// under the same key.
		responseText = NetUtils.getCacheKey(requestUrl);

		CacheManager cacheManager = CacheManager.getInstance();
		// With a fresh entry (limit 600), the marker is returned even when readCache yields null,
		// so in that case no request is made and no list is posted.
		if(useCache && cacheManager.isFresh(responseText, 600L)) {
			String jsonText = cacheManager.readCache(responseText);
			if(jsonText != null) {
				publishProgress(jsonText);
			}
			
			return "IS_READ_CACHE";
		} else if(useCache && cacheManager.hasCache(responseText)) {
			String jsonText = cacheManager.readCache(responseText);
			if(jsonText != null) {
				publishProgress(jsonText);
			}
		}
		
		HttpRequest httpRequest = HttpRequest.create(requestUrl);
		httpRequest.setTimeout(20000);
		String httpResult = httpRequest.execute();
		
		// An empty body or a cancelled task sends 20179 from the background thread and passes null
		// to onPostExecute.
		if(isCancelled() || TextUtils.isEmpty(httpResult)) {
			
			handler.sendEmptyMessage(20179);
			return null;
		}
		
		return httpResult;

	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate((String [])values);
		
		try {
			// The cached text is the "result" object saved below, so it parses as a JSONObject for
			// TrendList.
			JSONObject jsonObject = new JSONObject(((String[])values)[0]);
			TrendList trendWorks = new TrendList(jsonObject);
			ArrayList<WorkInfo> works = trendWorks.works;
			if(works != null && works.size() > 0) {
				Message msg = handler.obtainMessage();
				msg.what = 20090;
				msg.arg1 = 0;
				msg.obj = trendWorks; 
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
		
		JSONObject jsonObject = NetUtils.parseJson((String) result);

		LogUtils.logVerbose("SelectWorksByAttentionUserTask", jsonObject == null ? "null" : jsonObject.toString());
		int errorCode = 0;
		TrendList trendWorks = null;
		try {
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				JSONObject object = (JSONObject)jsonObject.optJSONObject("result");
				
				// optJSONObject gives null if "result" is missing or not an object, and TrendList
				// then receives null.
				trendWorks = new TrendList(object);	
				
				if(!jsonObject.isNull("user_message")) {
					JSONObject userMessage = jsonObject.getJSONObject("user_message");
					NoticeManager.getInstance().mergeNotices(userMessage);
				}
				
				// Saves whenever the works list is non-null, even if it is empty, but only for the
				// first page.
				if(trendWorks.works != null && begin == 1) {
					CacheManager.getInstance().saveCache(responseText, object.toString());
				}
				
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20090
				: errorCode;
		msg.arg1 = 1;
		// obj stays null on any failure, so the handler has to check what before treating obj as a
		// TrendList.
		msg.obj = trendWorks;
		handler.sendMessage(msg);
	}
}
