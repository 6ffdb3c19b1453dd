/*
 * Fetches one page of a user's works for a chosen list category and posts WorkInfo lists to a
 * Handler. The constructor fixes the page size at 20 and sets useCache to false, and nothing in
 * this class sets it back, so the cache branches in doInBackground are never taken and each run
 * goes to the network. The category picks the API path, and the user id, begin index and page size
 * form the query. An empty or cancelled reply is reported as 20179 from the background thread.
 * Otherwise onPostExecute parses the reply, caches the first page and posts 20099 or an error code
 * with arg1 1.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import voice.entity.WorkInfo;

public final class WeiboCategoryTask extends AsyncTask {
	private boolean useCache = true;
	private Handler handler;
	private String requestUrl = null;
	private String cacheKey = null;

	private String userId;
	private int beginIndex;
	private int pageSize;
	private int category;

	public WeiboCategoryTask(Handler handler, String userId, int beginIndex, int category) {
		this.handler = handler;

		this.userId = userId;
		this.beginIndex = beginIndex;
		this.pageSize = 20;
		this.useCache = false;
		this.category = category;
	}

	@Override
	protected Object doInBackground(Object... params) {

		String userId = this.userId;
		int beginIndex = this.beginIndex;
		int pageSize = this.pageSize;
		int category = this.category;
		
		String typeUrl = ApiUrls.getWorkListPath;
		// Categories 1 to 4 choose other list paths; any other value, including 0, keeps the
		// general work list path.
		switch(category){
		case 1:
			typeUrl = ApiUrls.getOriginatorChorusListPath;
			break;
			
		case 2:
			typeUrl = ApiUrls.getParticipationChorusListPath;
			break;
			
		case 3:
			typeUrl = ApiUrls.getHideListPath;
			break;
			
		case 4:
			typeUrl = ApiUrls.getRoomWorkListPath;
			break;
			
		default:
			break;
		}
		// For example, userId "7" with beginIndex 1 gives the query "?uid=7&begin=1&num=20", which
		// is passed to buildUrl with the base path.
		requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + typeUrl,
				"?uid=" + userId + "&begin=" + beginIndex + "&num=" + pageSize);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		
		String resultStr = null;
		// The freshness window of 30 is much shorter than in the other tasks. A fresh hit returns
		// the marker even when readCache gave null, in which case nothing is posted.
		if (useCache && cm.isFresh(cacheKey, 30)) {
			resultStr = cm.readCache(cacheKey);
			if (resultStr != null) {
				publishProgress(new String[] { resultStr });
			}
			return "IS_READ_CACHE";
		} else if (useCache && cm.hasCache(cacheKey)) {
			resultStr = cm.readCache(cacheKey);
			if (resultStr != null) {
				publishProgress(new String[] { resultStr });
			}
		}
		
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		resultStr = request.execute();
		
		// Handler.sendEmptyMessage may be called from any thread, so the failure is posted from
		// here. The null return still reaches onPostExecute when the task was not cancelled.
		if(this.isCancelled() || TextUtils.isEmpty(resultStr)){
			handler.sendEmptyMessage(20179);
			return null;
		}
		
		return resultStr;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (!this.isCancelled()) {
			String resultStr = (String) result;
			if("IS_READ_CACHE".equals(resultStr)){			// 直接读缓存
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
				
				if ("00000:ok".equals( errorcode)) {
					JSONArray jsonArray = jsonObject.getJSONArray("result");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						WorkInfo workInfo = new WorkInfo(jsonArray
								.getJSONObject(i));
						al.add(workInfo);
					}
					// length >= 0 always holds, so on success any first page is cached, even an
					// empty array, and later pages never are.
					if(length >= 0 && beginIndex == 1){
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}else if ("00000:failed".equals( errorcode)) {
					code = 10000;
				} else {
					// getInt throws when the code is not numeric, and the catch below turns that
					// into 10000.
					code = jsonObject.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				code = 10000;
			}

			Message message = handler.obtainMessage();
			message.what = code == 0 ? 20099
					: code;
			message.arg1 = 1;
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
			
			JSONArray jsonArray = new JSONArray(resultStr);  // values[0]缓存
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				WorkInfo workInfo = new WorkInfo(jsonArray.getJSONObject(i));
				al.add(workInfo);
			}

			// length >= 0 is always true, so even an empty cached array posts an empty list with
			// arg1 0.
			if(length >= 0){
				Message message = handler.obtainMessage();
				message.what = 20099;
				message.arg1 = 0;
				message.obj = al;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
