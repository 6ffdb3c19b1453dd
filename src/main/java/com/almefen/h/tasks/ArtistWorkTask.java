/*
 * Loads an artist's songs, with a cache in front of the network, and sends them to a Handler split
 * into two groups by category. loadArtistWorks sets requestUrl and cacheKey on the worker thread
 * and may push cached JSON through publishProgress. It then returns either the "IS_READ_CACHE"
 * marker or the network reply. onPostExecute parses that reply, saves it under the same cacheKey
 * and sends it. Cached and network results both use message 20013, with arg1 set to 0 for cached
 * data and 1 for network data.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;
import com.almefen.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;

/**
 * 歌手作品列表
 */
public final class ArtistWorkTask extends AsyncTask {

	private String weiboId;
	private long artistId;
	/**
	 * page is sent as the begin parameter. A reply is saved to the cache only while page is 1.
	 */
	private int page = 1;
	private int pageSize = 200;
	private Handler handler;

	private boolean useCache = true;
	private String requestUrl = null;
	private String cacheKey = null;

	public ArtistWorkTask(Handler handler, String weiboId, long artistId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.artistId = artistId;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		// 请求网络数据
		String result = loadArtistWorks();
		return result;
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// publishProgress is given a one-element array holding the cached JSON array text.
		String[] strArr = (String[]) values;
		super.onProgressUpdate(strArr);
		if (strArr == null)
			return;
		try {
			List<List<Song>> singerSongList = new ArrayList<List<Song>>();
			List<Song> normalSongList = new ArrayList<Song>();
			List<Song> otherSongList = new ArrayList<Song>();
			JSONArray jsonArray = new JSONArray(strArr[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Song song = new Song(jsonArray.optJSONObject(i));
				// Category 0 goes to the first list and category 1 to the second. Songs with any
				// other category are dropped, though they still count toward length.
				if (song.category == 0) {
					normalSongList.add(song);
				} else if (song.category == 1) {
					otherSongList.add(song);
				}
			}
			// An empty cached array sends nothing, which leaves the network reply as the only
			// delivery.
			if (length > 0) {
				singerSongList.add(normalSongList);
				singerSongList.add(otherSongList);
				Message msg = handler.obtainMessage();
				msg.what = 20013;
				msg.arg1 = 0;
				msg.obj = singerSongList;
				handler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		// A null result means the request produced nothing, for example after the OutOfMemoryError
		// caught in loadArtistWorks. It is reported as 20179 without any parsing.
		if (result == null) {
			handler.sendEmptyMessage(20179);
			// 检测任务是否已经被取消
		} else if (!isCancelled() && !"IS_READ_CACHE".equals(result)) {
			JSONObject jsonObject = NetUtils.parseJson((String) result);
			int errorcode = 0;
			String errorcodeStr = "";
			List<List<Song>> singerSongList = new ArrayList<List<Song>>();
			List<Song> normalSongList = new ArrayList<Song>();
			List<Song> otherSongList = new ArrayList<Song>();
			try {
				// If errorcode is missing, getString throws and the catch leaves errorcode at 0.
				// In that case 20013 goes out with an empty outer list.
				errorcodeStr = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if ("00000:ok".equals(errorcodeStr)) {
					JSONArray jsonArray = jsonObject.optJSONArray("result");
					if (jsonArray != null) {
						int length = jsonArray.length();
						for (int i = 0; i < length; i++) {
							Song song = new Song(jsonArray.optJSONObject(i));
							if (song.category == 0) {
								normalSongList.add(song);
							} else if (song.category == 1) {
								otherSongList.add(song);
							}
						}
						// Whenever the result array exists, the outer list holds both groups here,
						// even if they are empty, so receivers can read index 0 and index 1.
						singerSongList.add(normalSongList);
						singerSongList.add(otherSongList);
						// The raw array is saved rather than the split lists, so onProgressUpdate
						// splits it again on the next run.
						if (length > 0 && page == 1) {
							CacheManager.getInstance().saveCache(cacheKey, jsonArray.toString());
						}
					}
				} else if ("00000:failed".equals(errorcodeStr)) {
					errorcode = 10000;
				} else {
					errorcode = jsonObject.optInt("errorcode", 10000);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			Message msg = handler.obtainMessage();
			msg.what = errorcode == 0 ? 20013 : errorcode;
			msg.arg1 = 1;
			msg.arg2 = errorcode;
			msg.obj = singerSongList;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 得到歌手作品
	 */
	private String loadArtistWorks() {
		requestUrl = NetUtils
				.buildUrl(ApiUrls.apiBase + ApiUrls.getArtistSongListPath, "?weiboid=" + weiboId + "&artistid=" + artistId + "&begin=" + page + "&num=" + pageSize);
		cacheKey = NetUtils.getCacheKey(requestUrl);
		CacheManager cacheManager = CacheManager.getInstance();

		String result = null;
		// A fresh, readable entry is published and ends the task without a request. A stale entry
		// is published first and then refreshed over the network. A fresh entry that reads back as
		// null falls through to the request.
		if (useCache && cacheManager.isFresh(cacheKey, 86400L)) {
			String cached = cacheManager.readCache(cacheKey);
			if (cached != null) {
				publishProgress(new String[] { cached });
				return "IS_READ_CACHE";
			}
		} else if (useCache && cacheManager.hasCache(cacheKey)) {
			String cached = cacheManager.readCache(cacheKey);
			if (cached != null) {
				publishProgress(new String[] { cached });
			}
		}

		try {
			HttpRequest request = HttpRequest.create(requestUrl);
			request.setTimeout(30000);
			result = request.execute();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result;
	}
}
