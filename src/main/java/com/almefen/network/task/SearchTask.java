/*
 * Searches users by keyword for weiboId and posts one page of KtvUser results to the Handler.
 * doInBackground URL-encodes the keyword and sends it with begin and a page size. onPostExecute
 * builds the list on "00000:ok" and sends 20072 with it, or the error code with an empty list.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import voice.entity.KtvUser;

public final class SearchTask extends AsyncTask {
	private Handler handler;
	private String weiboId;
	private String keyword;
	/**
	 * The caller's paging start; the constructor replaces this default each time.
	 */
	private int begin = 1;
	/**
	 * The constructor resets this to 20, so each request asks for 20 users.
	 */
	private int num = 100;

	public SearchTask(Handler handler, String weiboId, String keyword, int begin) {		
		this.handler = handler;
		this.weiboId = weiboId;
		this.keyword = keyword;
		this.begin = begin;
		this.num = 20;
	
	}

  @Override
	protected Object doInBackground(Object... params) {
		// Encoding keeps spaces and symbols in the keyword from breaking the query string.
		String encodeKey = URLEncoder.encode(keyword);
		String response = HttpRequest
				.create(NetUtils
						.buildUrl(ApiUrls.apiBase+ApiUrls.searchUsersPath,
								"?weiboid=" + weiboId + "&keyword=" + encodeKey
								+ "&begin=" + begin + "&num=" + num)).execute();

		return response;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);
		if (isCancelled()) {
			return;
		}
		String response = (String) result;
		JSONObject jsonObject = NetUtils.parseJson(response);
		int error = 0;
		ArrayList<KtvUser> list = new ArrayList<KtvUser>();
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					KtvUser userinfo = new KtvUser(
							jsonArray.getJSONObject(i));
					list.add(userinfo);
				}
			} else if ("00000:failed".equals(errorcode)) {
				error = 10000;
			} else {
				error = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			// A JSONException keeps error at 0, so 20072 is posted with the users parsed before
			// the throw.
			e.printStackTrace();
		}
		Message message = handler.obtainMessage();
		// obj is the list even on failure, where it is empty.
		message.what = error == 0 ? 20072 : error;
		message.arg1 = 1;
		message.obj = list;
		handler.sendMessage(message);
	}
}
