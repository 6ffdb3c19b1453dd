/*
 * Loads the first 48 recommended works for a weibo id, posts them to a Handler as WorkInfo lists,
 * and merges any user notices in the reply into NoticeManager. A cached copy fresh within 60 * 30
 * is posted through onProgressUpdate and ends the task early with the "IS_READ_CACHE" marker. A
 * stale copy is posted first and then refreshed from the network. onPostExecute sends 20179 for a
 * null reply; otherwise it parses the reply, caches a non-empty first page, and posts 20001 or an
 * error code with arg1 1 and arg2 set to the code. The second constructor lets the caller turn the
 * cache off.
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

import voice.entity.WorkInfo;
import voice.global.LogUtils;

public final class WeiboHomeTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;
	private String requestUrl = null;
	private String cacheKey = null;

	private String weiboId;
	private int beginIndex;
	private int pageSize;

	public WeiboHomeTask(Handler handler, String weiboId) {
		this.handler = handler;

		this.weiboId = weiboId;
		this.beginIndex = 1;
		this.pageSize = 48;
	}

	/**
	 * Same setup as the two-argument form, but useCache comes from the caller; passing false sends
	 * every run straight to the network.
	 */
	public WeiboHomeTask(Handler handler, String weiboId, boolean userCache) {
		this.handler = handler;

		this.weiboId = weiboId;
		this.beginIndex = 1;
		this.pageSize = 48;
		this.useCache = userCache;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String weiboId = this.weiboId;
		int beginIndex = this.beginIndex;
		int pageSize = this.pageSize;

		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.recommendWorksPath ,
				"?weiboid=" + weiboId + "&begin=" + beginIndex + "&num="
						+ pageSize);

		LogUtils.logDebug("tasklog", "requestUrl..." + requestUrl);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		if (useCache && cm.isFresh(cacheKey, 60 * 30)) {
			String resultStr = cm.readCache(cacheKey);
			if (resultStr != null) {
				publishProgress(new String[] { resultStr });
				return "IS_READ_CACHE";
			}
		} else if (useCache && cm.hasCache(cacheKey)) {
			LogUtils.logDebug("tasklog", "time over cache..." + cacheKey);
			String resultStr = cm.readCache(cacheKey);
			if (resultStr != null)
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
						WorkInfo workInfo = new WorkInfo(jsonArray
								.getJSONObject(i));
						al.add(workInfo);
						LogUtils.logDebug("tasklog", "workpath: "
								+ workInfo.workPath);
					}

					// isNull is true both when the key is absent and when it holds JSON null, so
					// only a real object is merged into the notices.
					if (jsonObject.isNull("user_message") == false) {
						JSONObject jsonMessage = jsonObject
								.getJSONObject("user_message");

						NoticeManager.getInstance().mergeNotices(jsonMessage);
					}
					
					// beginIndex is always 1 in this class, so this reduces to a check that the
					// array is not empty.
					if(length > 0 && beginIndex == 1){ 		//请求返回的数据放进缓存 
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				}else {
					// A non-numeric code makes getInt throw, and the catch then reports 10000.
					code = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
			} 

			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20001
					: code;
			message.arg1 = 1;
			// arg2 carries the raw code, so receivers can tell success (0) from an error even
			// though what is never 0.
			message.arg2 = code;
			message.obj = al;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		
		
		ArrayList array = new ArrayList();   //缓存的条目存入ArrayList
		
		try {
			JSONArray jsonArray = new JSONArray(((String[]) values)[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WorkInfo workInfo = new WorkInfo(jsonArray.getJSONObject(i));
				array.add(workInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Unlike the other progress handlers, this one posts even when the array is empty or the
		// cached text fails to parse, so the handler can get an empty list with arg1 0.
		Message message = handler.obtainMessage();
		message.what = 20001;
		message.arg1 = 0;
		message.obj = array;
		handler.sendMessage(message);
		
	}
}
