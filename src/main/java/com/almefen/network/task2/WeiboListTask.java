/*
 * Fetches up to 50 works for a weibo id and posts them to a Handler as WorkInfo lists. The
 * constructor uses the same id for both the weiboid and getuid query values. Any cached copy,
 * however old, is posted first through onProgressUpdate, and the network request always follows,
 * because there is no freshness check and no early return. onPostExecute parses the reply, caches
 * the first page even when it is empty, and posts 20078 or an error code with arg1 1 and arg2
 * equal to the code.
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

import voice.entity.WorkInfo;

public final class WeiboListTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;
	private String requestUrl = null;
	private String cacheKey = null;

	private String weiboId;
	private String userId;
	private int beginIndex;
	private int pageSize;

	public WeiboListTask(Handler handler, String weiboId) {
		this.handler = handler;

		this.weiboId = weiboId;
		this.userId = weiboId;
		this.beginIndex = 1;
		this.pageSize = 50;
	}

	@Override
	protected Object doInBackground(Object... params) {

		String weiboId = this.weiboId;
		String userId = this.userId;
		int beginIndex = this.beginIndex;
		int pageSize = this.pageSize;

		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase+ApiUrls.selectByUserPath ,
				"?weiboid=" + weiboId + "&getuid=" + userId + "&begin="
						+ beginIndex + "&num=" + pageSize);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		if (useCache && cm.hasCache(cacheKey)) {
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
			// A null reply is passed to NetUtils.parseJson as it is; if that yields null, the
			// failed branch sets code 10000.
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
					}
					// length >= 0 always holds and beginIndex is always 1, so every successful
					// reply is written to the cache.
					if(length >= 0 && beginIndex == 1){
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				} else {
					code = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
				// Clearing drops items parsed before the exception, so an error message always
				// carries an empty list.
				al.clear();
			}

			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20078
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
		try {
			ArrayList al = new ArrayList();
			String resultStr = ((String[]) values)[0];
			JSONArray jsonArray = new JSONArray(resultStr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WorkInfo workInfo = new WorkInfo(jsonArray.getJSONObject(i));
				al.add(workInfo);
			}

			// An empty cached array posts nothing, leaving the network reply as the only message.
			if (length > 0) {
				Message message = handler.obtainMessage();
				message.what = 20078;
				message.arg1 = 0;
				message.obj = al;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
