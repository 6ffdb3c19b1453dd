/*
 * Loads one page of a user's songs by numeric user id and reports them to a Handler as two lists,
 * from the cache first and then the network. doInBackground builds the URL with uid, begin and num
 * and publishes any cached array. When the cache is fresh it returns "IS_READ_CACHE" without a
 * request. onProgressUpdate parses the cached array and onPostExecute the server response, which
 * is saved back to the cache for a non-empty first page. Success uses code 20254, with arg1 0 for
 * cached data and arg1 1 for server data.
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

import voice.entity.Song;
import voice.global.LogUtils;

/**
 * 根据用户id获取歌曲列表
 * 
 */
public final class UserSongListTask extends AsyncTask<Object, String, Object> {

	private Handler handler;
	/** 用户id */
	private long userId;
	/** 搜索的起始位置 */
	private int begin = 1;
	/** 每页多少条 */
	private int count = 100;
	private boolean cacheEnabled = true;
	private String url = null;
	private String cacheKey = null;

	public UserSongListTask(Handler handler, long userId) {
		this.handler = handler;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		long userId = this.userId;
		int begin = this.begin;
		int count = this.count;

		String urlStr = ApiUrls.apiBase + ApiUrls.newSongUpdatePath;
		String paramStr = "?uid=" + userId + "&begin=" + begin + "&num=" + count;
		LogUtils.logError("bluefinch", "url: " + NetUtils.buildUrl(urlStr, paramStr));
		url = NetUtils.buildUrl(urlStr, paramStr);

		cacheKey = NetUtils.getCacheKey(url);
		CacheManager mCacheManager = CacheManager.getInstance();
		// A fresh entry (limit 86400 = 24*60*60) ends the task here. A stale one is shown first
		// and then followed by the download, giving two 20254 messages.
		if (cacheEnabled && mCacheManager.isFresh(cacheKey, 24 * 60 * 60)) {
			//从缓存中读取
			String json = mCacheManager.readCache(cacheKey);
			if (json != null) {
				publishProgress(json);
				return "IS_READ_CACHE";
			}
		} else if (cacheEnabled && mCacheManager.hasCache(cacheKey)) {
			String json = mCacheManager.readCache(cacheKey);
			if (json != null) {
				publishProgress(json);
			}
		}

		HttpRequest httpRequest = HttpRequest.create(url);
		httpRequest.setTimeout(20*1000);

		return httpRequest.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String json = (String) result;
		super.onPostExecute(json);
		// The marker means onProgressUpdate already delivered the cached list.
		if (isCancelled() || "IS_READ_CACHE".equals(json)) {
			return;
		}
		if (json == null) {
			// A null response becomes the bare code 20179 with no lists.
			handler.sendEmptyMessage(20179);
			return;
		}
		// 设置歌曲列表信息
		JSONObject jsonObject = NetUtils.parseJson(json);
		LogUtils.logError("bluefinch", "jsonObject: " + jsonObject);
		ArrayList<Song> canDownList = new ArrayList<Song>();// 可下载的歌曲
		ArrayList<Song> notDownList = new ArrayList<Song>();// 不可下载的歌曲
		ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表

		int error = 0;
		try {
			// An unreadable response counts as "00000:failed" (error 10000). A missing errorcode
			// key throws here, so error stays 0 and an empty list is reported as success.
			String errError = (jsonObject == null) ? "00000:failed" : jsonObject.getString("errorcode");

			if ("00000:ok".equals(errError)) {
				JSONArray jsonArray = jsonObject.optJSONArray("result");
				if (jsonArray != null) {
					int listSize = jsonArray.length();
					for (int i = 0; i < listSize; i++) {
						Song mSong = new Song(jsonArray.optJSONObject(i));
						// Index 0 of allSongList holds downloadState 0 songs and index 1 holds
						// state 1; other states are dropped.
						if (mSong.downloadState == 0) {
							canDownList.add(mSong);
						} else if (mSong.downloadState == 1) {
							notDownList.add(mSong);
						}
					}
					
					allSongList.add(canDownList);
					allSongList.add(notDownList);
					//缓存到本地
					if (listSize > 0 && begin == 1) {
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}
			} else if ("00000:failed".equals(errError)) {
				error = 10000;
			} else {
				// Any other error string is read as an int; when it is not numeric, it is reported
				// as error 10000.
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		// what is 20254 on success, otherwise the error code itself, which arg2 repeats.
		msg.what = error == 0 ? 20254 : error;
		msg.arg1 = 1;
		msg.arg2 = error;
		msg.obj = allSongList;
		handler.sendMessage(msg);
	}

	@Override
	protected final void onProgressUpdate(String... values) {
		String json = values[0];
		super.onProgressUpdate(json);
		try {
			ArrayList<Song> canDownList = new ArrayList<Song>();// 可下载的歌曲
			ArrayList<Song> notDownList = new ArrayList<Song>();// 不可下载的歌曲
			// A parse failure is only logged, and no message is sent.
			JSONArray mJsonArray = new JSONArray(json);
			
			int listSize = mJsonArray.length();
			for (int i = 0; i < listSize; i++) {
				Song mSong = new Song(mJsonArray.optJSONObject(i));
				if (mSong.downloadState == 0) {
					canDownList.add(mSong);
				} else if (mSong.downloadState == 1) {
					notDownList.add(mSong);
				}
			}
			//有歌曲发布消息到Handler
			if (listSize > 0) {
				ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表
				allSongList.add(canDownList);
				allSongList.add(notDownList);
				
				Message msg = handler.obtainMessage();
				msg.what = 20254;
				msg.arg1 = 0;
				msg.obj = allSongList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
