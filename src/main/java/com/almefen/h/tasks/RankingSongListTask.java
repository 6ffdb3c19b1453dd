/*
 * Loads one page of songs for a ranking on a worker thread and reports it to a Handler, first from
 * the local cache and then from the network. doInBackground builds the request URL and its cache
 * key. It publishes any cached JSON array through publishProgress, and either stops with the
 * "IS_READ_CACHE" marker when the cache is fresh or goes on to fetch the page. onProgressUpdate
 * turns cached JSON into song lists. onPostExecute parses the server response, saves its result
 * array for the first page and sends the outcome, with arg1 0 for cached reports and 1 for server
 * reports.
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

/**
 * 根据排行榜id获取歌曲列表
 * 
 */
public final class RankingSongListTask extends AsyncTask<Object, String, Object> {

	private Handler handler;
	private String weiboId;
	private String rankingId;
	private int begin = 1;
	/** 每页多少条 */
	private int count = 100;
	private boolean cacheEnabled = true;
	/**
	 * Both are set in doInBackground and read back by onPostExecute, which saves the response
	 * under the same key the lookup used.
	 */
	private String url = null;
	private String cacheKey = null;

	public RankingSongListTask(Handler handler, String weiboId, String rankingId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.rankingId = rankingId;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		String weiboId = this.weiboId;
		String rankingId = this.rankingId;
		int begin = this.begin;
		int count = this.count;

		String urlStr = ApiUrls.apiBase + ApiUrls.songSelectByRankingPath;
		String paramStr = "?weiboid=" + weiboId + "&rankingid=" + rankingId + "&begin=" + begin + "&num=" + count;
		url = NetUtils.buildUrl(urlStr, paramStr);

		cacheKey = NetUtils.getCacheKey(url);
		CacheManager mCacheManager = CacheManager.getInstance();
		// A fresh entry (limit 24*60*60 = 86400) ends the task without a request. A stale one is
		// shown at once and the download still follows, so the handler can get 20089 twice, arg1 0
		// then arg1 1. A null read falls through to the request.
		if (cacheEnabled && mCacheManager.isFresh(cacheKey, 24 * 60 * 60)) {
			/** 从缓存中读取 */
			String json = mCacheManager.readCache(cacheKey);
			if (json != null) {
				publishProgress(json);
				// Returned in place of a response so that onPostExecute sends nothing more.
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
		if (isCancelled() || "IS_READ_CACHE".equals(json)) {
			return;
		}
		if (json == null) {
			// A null response is reported as the bare code 20179, with no lists.
			handler.sendEmptyMessage(20179);
			return;
		}
		// 设置歌曲列表信息
		JSONObject jsonObject = NetUtils.parseJson(json);
		ArrayList<Song> canDownList = new ArrayList<Song>();// 可下载的歌曲
		ArrayList<Song> notDownList = new ArrayList<Song>();// 不可下载的歌曲
		ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表

		int error = 0;
		try {
			// An unparseable response counts as "00000:failed" and gives error 10000. If the
			// errorcode key is absent, getString throws, error stays 0 and the handler gets 20089
			// with an empty outer list.
			String errError = (jsonObject == null) ? "00000:failed" : jsonObject.getString("errorcode");

			if ("00000:ok".equals(errError)) {
				JSONArray jsonArray = jsonObject.optJSONArray("result");
				if (jsonArray != null) {
					int listSize = jsonArray.length();
					for (int i = 0; i < listSize; i++) {
						Song mSong = new Song(jsonArray.optJSONObject(i));
						// downloadState 0 goes to the first list and 1 to the second; any other
						// value is dropped.
						if (mSong.downloadState == 0) {
							canDownList.add(mSong);
						} else if (mSong.downloadState == 1) {
							notDownList.add(mSong);
						}
					}
					allSongList.add(canDownList);
					allSongList.add(notDownList);
					//缓存
					if (listSize > 0 && begin == 1) {
						CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
					}
				}
			} else if ("00000:failed".equals(errError)) {
				error = 10000;
			} else {
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.what = error == 0 ? 20089 : error;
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
			// Unparseable cached text is only logged, and nothing is sent.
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
			// 有歌曲
			if (listSize > 0) {
				ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表
				allSongList.add(canDownList);
				allSongList.add(notDownList);
				
				Message msg = handler.obtainMessage();
				msg.what = 20089;
				msg.arg1 = 0;
				msg.obj = allSongList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
