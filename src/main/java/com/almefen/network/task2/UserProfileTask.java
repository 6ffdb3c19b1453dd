/*
 * Loads a user's profile as UserEntity objects and reports them to a Handler, using the shared
 * cache to answer early. If the cached copy is fresh within 60 * 60 * 2, onProgressUpdate posts it
 * and the task ends with the marker "IS_READ_CACHE", which onPostExecute ignores. A stale copy is
 * posted first and then replaced by the network reply. onPostExecute turns a null reply into an
 * empty message 20179, parses a valid reply, stores a non-empty result array in the cache, and
 * posts with arg1 1, while cache posts carry arg1 0.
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

import voice.entity.UserEntity;

public final class UserProfileTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;

	private long userId;
	private String requestUrl = null;
	private String cacheKey = null;

	public UserProfileTask(Handler handler, long userId) {
		this.handler = handler;
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		long userId = this.userId;
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getUserInfoPath,
				"?uid=" + userId);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		if (useCache && cm.isFresh(cacheKey, 60 * 60 * 2)) {
			String resultStr = cm.readCache(cacheKey);
			if (resultStr != null) {
				publishProgress(new String[] { resultStr });
				// If readCache returns null despite isFresh, no marker is returned and control
				// falls through to the network request.
				return "IS_READ_CACHE";
			}
		} else if (useCache && cm.hasCache(cacheKey)) {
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
			// The marker means the cache already answered, so no second message is sent.
			if ("IS_READ_CACHE".equals(resultStr))			// 直接读缓存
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
					JSONObject json = null;
					for (int i = 0; i < length; i++) {
						json = jsonArray.getJSONObject(i);
						if(json == null)
							continue;
						UserEntity userEntity = new UserEntity(json);
						al.add(userEntity);
					}
					if(length > 0){
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				} else {
					// A non-numeric code string falls back to 10000 instead of throwing.
					code = jsonObject.optInt("errorcode", 10000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError ome){
				ome.printStackTrace();
			}

			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20083 
						: code;
			message.arg1 = 1;
			// arg2 repeats the code, so 0 there marks success while what carries 20083.
			message.arg2 = code;
			message.obj = al;
			handler.sendMessage(message);
		}
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		try {
			ArrayList al = new ArrayList();			// 创建一个可变的数组
			String resultStr = ((String[]) values)[0];
			JSONArray jsonArray = new JSONArray(resultStr);
			int length = jsonArray.length();
			JSONObject json = null;
			for (int i = 0; i < length; i++) {						// 在缓存中进行for循环
				json = jsonArray.getJSONObject(i);
				if(json == null)
					continue;
				UserEntity userEntity = new UserEntity(json);
				al.add(userEntity);
			}

			// An empty cached array sends no message, so the handler waits for the network result.
			if (length > 0) {
				Message message = handler.obtainMessage();				//获取消息
				message.what = 20083;
				message.arg1 = 0;
				message.obj = al;												// 将array赋给obj
				handler.sendMessage(message);						//放入handler中
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError ome){
			ome.printStackTrace();
		}
	}
}
