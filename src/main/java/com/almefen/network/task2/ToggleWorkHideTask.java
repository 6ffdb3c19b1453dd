/*
 * Flips a work's hidden flag. The request asks the server for the inverse of work.isHide, and
 * onPostExecute inverts the local flag only after an "00000:ok" reply. The same WorkInfo is then
 * posted with code 20216 or an error code.
 */
package com.almefen.network.task2;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.entity.WorkInfo;

public final class ToggleWorkHideTask extends AsyncTask<Object, String, Object>{

	private Handler handler;
	private long uid;
	private WorkInfo work;
	
	public ToggleWorkHideTask(Handler handler, long uid, WorkInfo work) {
		this.handler = handler;
		this.uid = uid;
		this.work = work;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		// An isHide of 0 sends ishide=1, and any other value sends 0.
		HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.modifyWorkHidePath, "?uid=" + uid + "&workid="
				+ work.workId + "&ishide=" + (work.isHide == 0 ? "1" : "0")));
		return httpRequest.execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		if (isCancelled()) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		
		int errorCode = 0;
		try {
			// A missing errorcode key throws, so the catch leaves errorCode at 0 and 20216 is sent
			// without the flag changing.
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				// This uses the same test as the request, so the local value equals what was sent,
				// provided isHide is not changed while the request runs.
				work.isHide = ((work.isHide == 0) ? 1 : 0);
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				errorCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20216
				: errorCode;
		msg.arg1 = 1;
		msg.obj = work;
		handler.sendMessage(msg);
	}
}
