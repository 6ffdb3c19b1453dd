/*
 * Reports one listen of a work to the server and, on success, notifies the music player through a
 * broadcast. addListenNum runs on the background thread, so both the request and the broadcast
 * happen there. The response text is returned, but onPostExecute does nothing with it.
 */
package com.almefen.network.task2;

import android.content.Intent;
import android.os.AsyncTask;

import com.almefen.service.MusicPlayerService;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class AddWorkListenNumTask extends AsyncTask {

	private String weiboId;

	private String workId;

	/**
	 * Optional. setPlayerService must be called before execute for the broadcast to be sent, since
	 * this field is read on the background thread only after the response arrives.
	 */
	private MusicPlayerService playerService;

	public AddWorkListenNumTask(String weiboId, String workId) {
		this.weiboId = weiboId;
		this.workId = workId;
	}

	private String addListenNum() {
		String weiboId = this.weiboId;
		String workId = this.workId;

		String url = ApiUrls.apiBase + ApiUrls.addWorkListenNumPath;
		String queryString = "?weiboid=" + weiboId + "&workid=" + workId;
		LogUtils.logVerbose("AddWorkListenNumTask", "Url" + url + queryString);
		String absoluteUrl = NetUtils.buildUrl(url, queryString);

		HttpRequest request = HttpRequest.create(absoluteUrl);

		String response = request.execute();

		JSONObject jsonObject = NetUtils.parseJson(response);

		int errorCode = 0;

		try {
			String token;

			if (jsonObject == null) {
				token = "00000:failed";
			} else {
				token = jsonObject.getString("errorcode");
			}

			if (!"00000:ok".equals(token)) {
				// A token other than ok becomes 10000 when it is 00000:failed or when the code is
				// not numeric. Only errorCode 0 triggers the broadcast.
				errorCode = "00000:failed".equals(token) ? 10000 : jsonObject.optInt("errorcode", 10000);
			}

		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}

		if (playerService != null) {
			if (errorCode == 0) {
				final Intent changeIntent = new Intent("com.mobile.ktv.chang.MusicPlayerNotification");
				changeIntent.putExtra("play_what", 1073);
				playerService.sendBroadcast(changeIntent);
			}
		}

		return response;

	}

	public final void setPlayerService(MusicPlayerService playerService) {
		this.playerService = playerService;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return addListenNum();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);

	}
}
