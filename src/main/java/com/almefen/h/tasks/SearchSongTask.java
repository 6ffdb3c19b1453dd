/*
 * Searches songs by keyword, with optional language or artist filter, and posts the matches to a
 * Handler as two lists split by each Song's n field. fetchSearchResult builds the query URL from
 * the fields and serves a cached reply through onProgressUpdate, returning the IS_READ_CACHE
 * marker when the entry is fresh. Otherwise it publishes any stale copy and then asks the network.
 * onPostExecute parses the network reply into the same two-list shape and sends it with arg1 1.
 * Cached data arrives with arg1 0.
 */
package com.almefen.h.tasks;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.CacheManager;
import com.almefen.network.NetUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;
import voice.global.LogUtils;

/**
 * 作品搜索
 */
public final  class SearchSongTask extends AsyncTask<Object, String, Object> {
	private Handler handler;

	private int scope = 0;
	private long language = -1;
	private String keyword;
	private long artistTag = -1;
	private int begin = 1;
	private int num = 100;
	private String userId;

	private boolean useCache =true;
	private String requestUrl = null;
	private String cacheKey = null;
	
	/**
	 * @param keyword 输入的关键字
	 * **/
	public SearchSongTask(Handler handler, String userId, String keyword,boolean isCreateRidSearch,boolean isArtistsSearch) {
		this.handler = handler;
		this.userId=userId;
		if(isCreateRidSearch){
			this.scope=1;
		}
		if(isArtistsSearch){
			this.scope=2;
		}
		this.keyword = keyword;
	}
	/**
	 * @param key 输入的关键字
	 * @param vale 语言或 歌手分类对应的key值
	 * **/
	public SearchSongTask(Handler handler, String userId,long vale,String key, boolean isLanguageSearch,boolean isArtistsSearch) {
		this.handler = handler;
		this.userId=userId;
		if(isLanguageSearch){
			this.language=vale;
			this.scope=1;
		}
		if(isArtistsSearch){
			this.artistTag=vale;
			this.scope=2;
		}
		this.keyword = key;
	}
	private String fetchSearchResult() {
		// Every parameter is part of the URL and so of cacheKey, so each keyword, scope and filter
		// mix is cached apart. begin and num stay at 1 and 100.
		requestUrl = NetUtils.buildUrl(String.valueOf(ApiUrls.apiBase) + ApiUrls.searchSongV17Path,
				"?uid=" + userId + "&scope=" + scope + "&begin=" + begin + "&num=" + num
						+ "&keyword=" + URLEncoder.encode(keyword)+"&language="+this.language+"&artist_tag="+this.artistTag);
		String result = null;
		cacheKey = NetUtils.getCacheKey(requestUrl);

		CacheManager cacheManager = CacheManager.getInstance();
		String resultStrings;
		if (useCache && cacheManager.isFresh(cacheKey, 86400L)) {
			resultStrings = cacheManager.readCache(cacheKey);
			if (resultStrings != null) {
				publishProgress(resultStrings);
				return "IS_READ_CACHE";
			}
		} else {
			if (useCache && cacheManager.hasCache(cacheKey)) {
				resultStrings = cacheManager.readCache(cacheKey);
				if (resultStrings != null) {
					publishProgress(resultStrings);
				}
			}
		}
		
		// An OutOfMemoryError here yields null, which onPostExecute turns into message 20179.
		try {
			 result = HttpRequest.create(requestUrl).execute();
		} catch (OutOfMemoryError e) {
			result = null;
		}
		return  result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchSearchResult();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		String resultStrings=(String)result;
		// Null is tested before cancellation, so a null result sends 20179 even after cancel.
		if (resultStrings == null) {
			handler.sendEmptyMessage(20179);
			return;
		}
		if(isCancelled() || "IS_READ_CACHE".equals(result)){
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logError("SearchSongNewTask", "jsonObject:"+jsonObject);
		ArrayList<List<Song>> list = new ArrayList<List<Song>>();
		ArrayList<Song> songRecords = new ArrayList<Song>();
		ArrayList<Song> songFollows = new ArrayList<Song>();
		int messageToSend = 0;
		try {
			JSONArray jsonArray = null;
			String errorcode;
			if (jsonObject == null) {
				errorcode = "00000:failed";
			} else {
				// getString throws when errorcode is missing. The catch leaves messageToSend 0, so
				// the message goes out as 20010 with an empty list.
				errorcode = jsonObject.getString("errorcode");
			}
			if ("00000:ok".equals(errorcode)) {
				jsonArray = jsonObject.optJSONArray("result");
				if (jsonArray != null) {
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						Song song = new Song(jsonArray.optJSONObject(i));
						// n of 0 goes to index 0 of list, n of 1 to index 1, and any other value
						// is dropped.
						if (song.n == 0) {
							songRecords.add(song);
						} else if (song.n == 1) {
							songFollows.add(song);
						}
					}
					list.add(songRecords);
					list.add(songFollows);
				}
			} else if ("00000:failed".equals(errorcode)) {
				messageToSend = 10000;
			} else {
				// A code that is not numeric falls back to 10000.
				messageToSend = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage();
		msg.what = messageToSend == 0 ? 20010 : messageToSend;
		msg.arg1 = 1;
		msg.arg2 = messageToSend;
		msg.obj = list;
		handler.sendMessage(msg);
	}
	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		ArrayList<List<Song>> list = new ArrayList<List<Song>>();
		try {
			ArrayList<Song> songRecords = new ArrayList<Song>();
			ArrayList<Song> songFollows = new ArrayList<Song>();
			JSONArray jsonArray = new JSONArray(values[0]);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Song song = new Song(jsonArray.optJSONObject(i));
				if (song.n == 0) {
					songRecords.add(song);
				} else if (song.n == 1) {
					songFollows.add(song);
				}
			}
			if (length > 0) {
				list.add(songRecords);
				list.add(songFollows);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// The message is sent even for an empty array or a parse failure, carrying an empty list.
		Message msg = handler.obtainMessage();
		msg.what = 20010;
		msg.arg1 = 0;
		msg.obj = list;
		handler.sendMessage(msg);
	}
}
