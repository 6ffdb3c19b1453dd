/*
 * Fetches a page of the user's own tasks over HTTP and posts them to a Handler. doInBackground
 * builds the query from uid, begin and num and returns the raw response body. onPostExecute then
 * parses that body on the UI thread into SelfTask objects and sends one message: what is 20126 on
 * success or an error code otherwise, and obj holds the list, which may be empty.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.model.SelfTask;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class SelfTaskListTask extends AsyncTask {

	private Handler handler;

	private int num;

	private int begin;

	private long uid;

	public SelfTaskListTask(Handler handler, long uid) {
		this.handler = handler;
		this.uid = uid;

		// Paging starts at 1 with 20 items, and nothing in this class changes these values, so
		// each run asks for the same first page.
		begin = 1;
		num = 20;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		long uid = this.uid;
		int begin = this.begin;
		int num = this.num;
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.userTaskListPath,
				"?uid=" + uid
				+ "&begin=" + begin
				+ "&num=" + num);
		HttpRequest request = HttpRequest.create(requestUrl);
		request.setTimeout(20000);
		return request.execute();
	}

	@Override
	protected final void onPostExecute(Object result) {
		final String jsonResults = (String) result;
		super.onPostExecute(jsonResults);

		if (!isCancelled()) {
			JSONObject jsonObject = NetUtils.parseJson(jsonResults);

			List<SelfTask> taskList = new ArrayList<>();

			// 1 marks success and is replaced by 20126 when the message is built. 10000 marks a
			// missing or unparsable response: for example, when parseJson returns null the token
			// becomes 00000:failed, which gives 10000.
			int errorCode = 0;

			try {

				String token;

				if (jsonObject == null) {
					token = "00000:failed";
				} else {
					token = jsonObject.getString("errorcode");
				}

				LogUtils.logVerbose("selfTask:",token);
				if ("00000:ok".equals(token)) {
					errorCode = 1;

					final JSONArray data = jsonObject.getJSONArray("result");

					for (int i = 0, length = data.length(); i < length; i++) {
						taskList.add(new SelfTask(data.getJSONObject(i)));
					}

				} else if ("00000:failed".equals(token)) {
					errorCode = 10000;
				} else {
					errorCode = jsonObject.getInt("errorcode");
				}

			} catch (JSONException jsonException) {
				jsonException.printStackTrace();
			}

			Message message = handler.obtainMessage();
			message.what = errorCode == 1 ? 20126 : errorCode;
			message.arg1 = 1;
			message.obj = taskList;

			handler.sendMessage(message);
		}
	}
}
