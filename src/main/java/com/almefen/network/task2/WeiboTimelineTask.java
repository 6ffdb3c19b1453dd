/*
 * Fetches a list of users for a weibo id from the getHottestUsersPath endpoint, posts them to a
 * Handler as UserInfo lists, and merges any user notices into NoticeManager. The cache is used
 * only when the caller asks for it. A non-empty copy fresh within 60 * 30 is posted through
 * onProgressUpdate and ends the task with "IS_READ_CACHE". A stale non-empty copy is posted before
 * the network request refreshes it. onPostExecute sends 20179 for a null reply; otherwise it
 * parses the reply, caches a non-empty first page, and posts 20002 or an error code with arg1 1
 * and arg2 set to the code.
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
import com.almefen.download.NoticeManager;

import voice.entity.UserInfo;
import voice.global.LogUtils;

public final class WeiboTimelineTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;
	private String requestUrl = null;
	private String cacheKey = null;

	private String weiboId;
	private int beginIndex;
	private int pageSize;

	public WeiboTimelineTask(Handler handler, String weiboId, boolean useCache) {
		this.handler = handler;

		this.weiboId = weiboId;
		this.beginIndex = 1;
		this.pageSize = 48;
		this.useCache = useCache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboId = this.weiboId;
		int beginIndex = this.beginIndex;
		int pageSize = this.pageSize;

		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.getHottestUsersPath ,
				"?weiboid=" + weiboId + "&begin=" + beginIndex + "&num="
						+ pageSize);
		LogUtils.logDebug("tasklog", "requestUrl..." + requestUrl);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		
		/*----------------读缓存-------------*/
		if (useCache && cm.isFresh(cacheKey, 60 * 30)) {
			String resultStr = cm.readCache(cacheKey);
			// Empty cached text counts as a miss here, so the task goes on to the network instead
			// of returning the marker with nothing shown.
			if (resultStr != null && resultStr.length() > 0) {
				publishProgress(new String[] { resultStr });
				return "IS_READ_CACHE";
			}
		} else if (useCache && cm.hasCache(cacheKey)) {
			String resultStr = cm.readCache(cacheKey);
			if (resultStr != null && resultStr.length() > 0)
				publishProgress(new String[] { resultStr });
		}

		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		String resultStr = request.execute();
		return resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (!this.isCancelled()) {
			String resultStr = (String) result;
			if ("IS_READ_CACHE".equals(resultStr)) // 直接读缓存
				return;
			if (resultStr == null) {
				handler.sendEmptyMessage(20179);
				return;
			}
			
			JSONObject jsonObject = NetUtils.parseJson(resultStr);
			LogUtils.logDebug("tasklog", "jsonObject..." + jsonObject);
			ArrayList al = new ArrayList();
			int code = 0;
			try {

				String errorcode;
				if (jsonObject == null)
					errorcode = "00000:failed";
				else
					errorcode = jsonObject.getString("errorcode");

				if ("00000:ok".equals(errorcode)) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						UserInfo userInfo = new UserInfo(jsonArray
								.getJSONObject(i));
						al.add(userInfo);
					}

					if (jsonObject.isNull("user_message") == false) {
						JSONObject jsonMessage = jsonObject
								.getJSONObject("user_message");
						// Notices are merged only on the success branch; error replies never touch
						// NoticeManager.
						NoticeManager.getInstance().mergeNotices(jsonMessage);
					}
					
					if(length > 0 && beginIndex == 1){
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				}else {
					// A non-numeric code string falls back to 10000 instead of throwing.
					code = jsonObject.optInt("errorcode", 10000);
				}
			} catch (JSONException e) {
				// A JSONException leaves code 0, so the handler still receives 20002 with the
				// users parsed before the failure.
				e.printStackTrace();
			} 

			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20002
					: code;
			message.arg1 = 1;
			message.arg2 = code;
			message.obj = al;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		String resultStr = ((String[]) values)[0];
		if (resultStr == null || resultStr.length() <= 0) // 空缓存不处理
			return;

		try {
			ArrayList al = new ArrayList();
			JSONArray jsonArray = new JSONArray(resultStr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				UserInfo userInfo = new UserInfo(jsonArray.getJSONObject(i));
				al.add(userInfo);
			}

			// An empty cached array posts nothing, so the handler waits for the network result.
			if (length > 0) {
				Message message = handler.obtainMessage();
				message.what = 20002;
				message.arg1 = 0;
				message.obj = al;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
