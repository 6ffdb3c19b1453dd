/*
 * Loads a page in two stages. doInBackground first replays a stored first page through
 * publishProgress and then fetches the same page from the network. onProgressUpdate turns the
 * stored JSON array into a WorkInfo message with arg1 0. onPostExecute parses the network reply,
 * stores a first page back under the same key, and posts it with arg1 1. cacheKey is written in
 * doInBackground and read in onPostExecute, so it is set only after the background step has run.
 * path and what let a subclass reuse this flow for another list.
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

/**
 * Loads one page (20 from begin) of the works a user (getuid) published. A stored first page is shown first
 * (arg1 0) when useCache is set, then the network result follows (arg1 1); both are 20099 with
 * an ArrayList of WorkInfo.
 */
public class SelectWorksByUserTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String getUid;
	private int begin;
	private int num;
	private boolean useCache;
	/**
	 * Filled in doInBackground from the request URL; null until then.
	 */
	private String cacheKey = null;
	private final String path;
	private final int what;

	public SelectWorksByUserTask(Handler handler, String weiboId, String getUid, int begin, boolean useCache) {
		// The default page size is 20 works, answered as 20099.
		this(handler, weiboId, getUid, begin, 20, useCache, ApiUrls.selectByUserPath, 20099);
	}

	/** The same page of works from another list path, answered as what. */
	SelectWorksByUserTask(Handler handler, String weiboId, String getUid, int begin, int num, boolean useCache,
			String path, int what) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.getUid = getUid;
		this.begin = begin;
		this.num = num;
		this.useCache = useCache;
		this.path = path;
		this.what = what;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + path,
				"?weiboid=" + weiboId + "&getuid=" + getUid + "&begin=" + begin + "&num=" + num);
		// The key comes from the full URL, so each path, user, begin and num pair has its own
		// entry.
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cm = CacheManager.getInstance();
		// Only begin 1 is ever saved, so other pages never look in the cache.
		if (useCache && begin == 1 && cm.hasCache(cacheKey)) {
			String cached = cm.readCache(cacheKey);
			if (cached != null)
				publishProgress(new String[] { cached });
		}
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		try {
			ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
			// values is the String[] given to publishProgress; the stored text is the bare
			// "result" array, not the whole reply.
			JSONArray jsonArray = new JSONArray(((String[]) values)[0]);
			for (int i = 0; i < jsonArray.length(); i++) {
				works.add(new WorkInfo(jsonArray.getJSONObject(i)));
			}
			// An empty stored page posts nothing, so the screen keeps what it shows until the
			// network reply arrives.
			if (!works.isEmpty()) {
				Message message = handler.obtainMessage();
				message.what = what;
				message.arg1 = 0;
				message.obj = works;
				handler.sendMessage(message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled()) {
			return;
		}
		// A null reply posts only 20179, with no list and no arg1 marker.
		if (result == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();
		int code = 0;
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				for (int i = 0; i < jsonArray.length(); i++) {
					works.add(new WorkInfo(jsonArray.getJSONObject(i)));
				}
				// Only the first page is kept, for the next first load.
				if (begin == 1) {
					CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
				}
			} else if ("00000:failed".equals(errorcode)) {
				code = 10000;
			} else {
				// A numeric errorcode string such as "20105" gives 20105; a non-numeric one falls
				// back to 10000.
				code = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		// On error what becomes the code itself and arg2 repeats it; on success what is the task's
		// code and arg2 is 0.
		message.what = code == 0 ? what : code;
		message.arg1 = 1;
		message.arg2 = code;
		message.obj = works;
		handler.sendMessage(message);
	}
}
