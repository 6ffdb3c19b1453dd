/*
 * Reports a work for uid and posts the outcome to a Handler directly from the background thread,
 * since there is no onPostExecute. reportWork sends what 20243 on success or the error code
 * otherwise, with no obj, and sends 20179 when the body is empty. The returned text, which is null
 * in that case, is not used further here.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class WorkReportTask extends AsyncTask {
	private Handler handler;

	private long uid;

	private long workId;

	public WorkReportTask(Handler handler, long uid, long workId) {
		this.handler = handler;
		this.uid = uid;
		this.workId = workId;
	}

	private String reportWork() {
		long uid = this.uid;
		long workId = this.workId;
		String requestURL = ApiUrls.apiBase + ApiUrls.reportWorkPath;
		String requestParams = "?uid=" + uid + "&workid=" + workId;
		LogUtils.logVerbose("WorkReportTask", "url-->" + requestURL + requestParams);
		String requestURLParams = NetUtils.buildUrl(requestURL, requestParams);
		HttpRequest request = HttpRequest.create(requestURLParams);
		request.setTimeout(20000);
		String jsonResults = request.execute();
		// An empty body sends 20179 instead, only when a handler is set and the task is not
		// cancelled.
		if (!isCancelled() && handler != null && !TextUtils.isEmpty(jsonResults)) {
			JSONObject jsonObject = NetUtils.parseJson(jsonResults);
			LogUtils.logVerbose("WorkReportTask", "jsonObject-->" + jsonObject);
			// Stays 0 on success; an error code that is not a number is posted as 10000.
			int errorCode = 0;
			try {
				String token = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
				if (!"00000:ok".equals(token)) {
					// 00000:failed, which is also used when parsing gives null, maps to 10000; an
					// errorcode of 12 is posted as what 12.
					if ("00000:failed".equals(token)) {
						errorCode = 10000;
					} else {
						errorCode = jsonObject.optInt("errorcode", 10000);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			{
				Message message = handler.obtainMessage();
				message.what = errorCode == 0 ? 20243 : errorCode;
				message.arg1 = 1;
				handler.sendMessage(message);
			}
		} else {
			if (!isCancelled() && handler != null) {
				handler.sendEmptyMessage(20179);
			}
			// Null signals to the caller of doInBackground that no usable body came back.
			jsonResults = null;
		}
		return jsonResults;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return reportWork();
	}
}
