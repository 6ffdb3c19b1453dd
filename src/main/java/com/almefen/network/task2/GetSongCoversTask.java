/*
 * Fetches a page of works recorded for one song and posts them as a WorkInfo list under code
 * 20023. doInBackground builds the query from the viewer id, song id and paging values and returns
 * the raw body, which onPostExecute decodes. There is no cache and no progress step, so each
 * uncancelled run sends one message.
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
import com.almefen.network.NetUtils;

import voice.entity.WorkInfo;
import voice.global.LogUtils;

public final class GetSongCoversTask extends AsyncTask<Object, String, Object> {

	private Handler handler;
	private String weiboId;
	private String songId;
	private int begin;
	private int num;

	public GetSongCoversTask(Handler handler, String weiboId, String songId, int begin) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.songId = songId;
		this.begin = begin;
		// Each page asks for 20 entries. begin is passed through unchanged, so the caller decides
		// how pages are counted.
		this.num = 20;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = new StringBuilder(String.valueOf(ApiUrls.apiBase))
				.append(ApiUrls.getSongWorksPath).toString();
		String args = new StringBuilder("?").append("weiboid=")
				.append(weiboId).append("&songid=").append(songId).append("&begin=").append(begin).append("&num=").append(num).toString();

		HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(url, args));

		return httpRequest.execute();

	}

	/**
	 * A null response is treated as a failed request and the handler is told with the failure
	 * code.
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		if (isCancelled()) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);

		LogUtils.logVerbose("happychang", "听听别人唱的怎么样 jsonObject: " + jsonObject);

		ArrayList<WorkInfo> works = new ArrayList<WorkInfo>();

		int errorCode = 0;
		try {
			//jsonObject 为空时按失败处理，避免空指针
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			// Entries are converted in order. If one throws JSONException, the loop stops and the
			// works built so far are still sent with the success code.
			if ("00000:ok".equals(flag)) {
				JSONArray array = jsonObject.getJSONArray("result");
				int length = array.length();
				for (int i = 0; i < length; i++) {
					WorkInfo bean = new WorkInfo(array.getJSONObject(i));
					works.add(bean);
				}
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				// A flag other than the two known strings is read as a number, e.g. "30001"
				// becomes error 30001.
				errorCode = jsonObject.optInt("errorcode", 10000);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// arg2 is not set here, so the error code is carried only in what.
		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20023
				: errorCode;
		msg.arg1 = 1;
		msg.obj = works;
		handler.sendMessage(msg);
	}

}
