/*
 * Loads a topic's songs and its title, description and image path from the local cache and then
 * the network, and hands them to a Handler. The featured flag picks between two endpoints with
 * different parameter names. When set, it also makes each report send a TopicInfo message (20189)
 * before the song message (20188). doInBackground publishes cached JSON and returns
 * "IS_READ_CACHE" when the cache is fresh, otherwise it fetches the page. onProgressUpdate handles
 * the cached object and onPostExecute the server response, which it saves for the first page.
 * Cached reports use arg1 0 and server reports arg1 1.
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
import voice.entity.TopicInfo;
import voice.global.LogUtils;

/**
 * 精选、固定专题歌曲列表
 * 
 */
public final class TopicSongTask extends AsyncTask<Object, String, Object> {

	private Handler handler;
	private String weiboId;
	private String topicId;
	private int begin = 1;
	/** 每页多少条 */
	private int count = 100;
	private boolean featured;// 是否加载精选专题,否则加载固定专题
	private boolean cacheEnabled = true;
	private String url = null;
	private String cacheKey = null;

	public TopicSongTask(Handler handler, String weiboId, String topicId, boolean featured) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.topicId = topicId;
		this.featured = featured;
	}

	@Override
	protected final Object doInBackground(Object... params) {

		String weiboId = this.weiboId;
		String topicId = this.topicId;
		int begin = this.begin;
		int count = this.count;

		// The featured endpoint takes weiboid and topicid; the other takes uid and blockid, filled
		// from the same weiboId and topicId fields.
		if (featured) {
			String urlStr = ApiUrls.apiBase + ApiUrls.selectByTopicV16Path;
			String paramStr = "?weiboid=" + weiboId + "&topicid=" + topicId + "&begin=" + begin + "&num=" + count;
			LogUtils.logError("精选专题SelectSongByTopicTask", "url-->" + urlStr + paramStr);
			url = NetUtils.buildUrl(urlStr, paramStr);
		} else {
			String urlStr = ApiUrls.apiBase + ApiUrls.selectByBlockTopicPath;
			String paramStr = "?uid=" + weiboId + "&blockid=" + topicId + "&begin=" + begin + "&num=" + count;
			LogUtils.logError("固定专题SelectSongByTopicTask", "url-->" + urlStr + paramStr);
			url = NetUtils.buildUrl(urlStr, paramStr);
		}

		cacheKey = NetUtils.getCacheKey(url);
		CacheManager mCacheManager = CacheManager.getInstance();
		// A fresh entry (limit 86400 = 24*60*60) skips the request. A stale entry is published and
		// the request still runs, so the handler can get the cached messages and then the server
		// ones.
		if (cacheEnabled && mCacheManager.isFresh(cacheKey, 24 * 60 * 60)) {
			/** 从缓存中读取 */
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
		// The marker means the cache already answered in onProgressUpdate.
		if (isCancelled() || "IS_READ_CACHE".equals(json)) {
			return;
		}
		if (json == null) {
			// A null response sends only the bare code 20179; no TopicInfo message goes out, even
			// when featured is set.
			handler.sendEmptyMessage(20179);
			return;
		}
		// 设置歌曲列表信息
		JSONObject jsonObject = NetUtils.parseJson(json);
		LogUtils.logVerbose("SelectSongByTopicTask", "jsonObject-->" + jsonObject);
		ArrayList<Song> canDownList = new ArrayList<Song>();// 可下载的歌曲
		ArrayList<Song> notDownList = new ArrayList<Song>();// 不可下载的歌曲
		ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表
		TopicInfo topicInfo = new TopicInfo();// 专题信息
		int error = 0;
		try {
			// A response NetUtils.parseJson cannot read counts as "00000:failed" (error 10000). A
			// missing errorcode key throws, leaving error 0 and an empty song list sent as
			// success.
			String errError = (jsonObject == null) ? "00000:failed" : jsonObject.getString("errorcode");

			if ("00000:ok".equals(errError)) {
				// If result is missing, TopicInfo keeps its defaults and the song list stays
				// empty.
				JSONObject jsonObjectTemp = jsonObject.optJSONObject("result");
				// 获取专题信息
				if (jsonObjectTemp != null) {
					topicInfo.id = jsonObjectTemp.optInt("id");
					topicInfo.description = NetUtils.cleanText(jsonObjectTemp.optString("description"));
					topicInfo.title = NetUtils.cleanText(jsonObjectTemp.optString("title"));
					topicInfo.imagePath = NetUtils.cleanText(jsonObjectTemp.optString("image_path_large"));

					JSONArray jsonArray = jsonObjectTemp.optJSONArray("data");
					if (jsonArray != null) {
						int listSize = jsonArray.length();
						for (int i = 0; i < listSize; i++) {
							Song mSong = new Song(jsonArray.optJSONObject(i));
							// Songs with a downloadState other than 0 or 1 land in neither list.
							if (mSong.downloadState == 0) {
								canDownList.add(mSong);
							} else if (mSong.downloadState == 1) {
								notDownList.add(mSong);
							}
						}
						allSongList.add(canDownList);
						allSongList.add(notDownList);
						// 缓存
						if (listSize > 0 && begin == 1) {
							// The whole result object is cached, topic fields included, because
							// onProgressUpdate rebuilds the TopicInfo from it.
							CacheManager.getInstance().saveCache(cacheKey, jsonObjectTemp.toString());
						}
					}
				}
			} else if ("00000:failed".equals(errError)) {
				error = 10000;
			} else {
				// When the error code is not numeric, the generic failure code 10000 is used.
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		// This message also goes out on failure, with what set to the error code and an unfilled
		// TopicInfo, so a featured caller always gets it before the song message.
		if (featured) {
			Message msgTemp = handler.obtainMessage();
			msgTemp.what = error == 0 ? 20189 : error;
			msgTemp.arg1 = 1;
			msgTemp.obj = topicInfo;
			handler.sendMessage(msgTemp);
		}

		Message msg = handler.obtainMessage();
		msg.what = error == 0 ? 20188 : error;
		msg.arg1 = 1;
		// Only this message carries the error in arg2; the TopicInfo message does not set arg2.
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
			TopicInfo topicInfo = new TopicInfo();// 专题信息
			// Cached text is the result object saved by onPostExecute, read back with its topic
			// fields and "data" array; a parse failure is only logged.
			JSONObject jsonResult = new JSONObject(json);
			LogUtils.logVerbose("SelectSongByTopicTask  onProgressUpdate", "jsonResult-->" + jsonResult);
			topicInfo.id = jsonResult.optInt("id");
			topicInfo.description = NetUtils.cleanText(jsonResult.optString("description"));
			topicInfo.title = NetUtils.cleanText(jsonResult.optString("title"));
			topicInfo.imagePath = NetUtils.cleanText(jsonResult.optString("image_path_large"));

			int listSize = 0;
			JSONArray mJsonArray = jsonResult.optJSONArray("data");

			if (mJsonArray != null) {
				listSize = mJsonArray.length();
				for (int i = 0; i < listSize; i++) {
					Song mSong = new Song(mJsonArray.optJSONObject(i));
					if (mSong.downloadState == 0) {
						canDownList.add(mSong);
					} else if (mSong.downloadState == 1) {
						notDownList.add(mSong);
					}
				}
			}

			// Topic info is sent even when the cached object has no songs; the song message
			// follows only if there is at least one.
			if (featured) {
				Message msgTemp = handler.obtainMessage();
				msgTemp.what = 20189;
				msgTemp.arg1 = 0;
				msgTemp.obj = topicInfo;
				handler.sendMessage(msgTemp);
			}

			// 有歌曲
			if (listSize > 0) {
				ArrayList<ArrayList<?>> allSongList = new ArrayList<ArrayList<?>>();// 全部歌曲列表
				allSongList.add(canDownList);
				allSongList.add(notDownList);
				Message msg = handler.obtainMessage();
				msg.what = 20188;
				msg.arg1 = 0;
				msg.obj = allSongList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
