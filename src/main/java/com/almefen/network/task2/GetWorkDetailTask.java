/*
 * Requests the details of one work by id and posts a single WorkInfo under code 20008, or null
 * with an error code. The request runs in doInBackground and onPostExecute decodes the body.
 * Nothing is cached.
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

public final class GetWorkDetailTask extends AsyncTask<Object, String, Object>{
	
	private Handler handler;
	private String weiboId;
	private String workId;
	
	public GetWorkDetailTask(Handler handler, String weiboId, String workId) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.workId = workId;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = new StringBuilder(String.valueOf(ApiUrls.apiBase))
			.append(ApiUrls.getWorkPath).toString();
		String args = new StringBuilder("?weiboid=")
			.append(weiboId).append("&workid=").append(workId).toString();
		
		HttpRequest httprequest = HttpRequest.create(NetUtils.buildUrl(url, args));
		return httprequest.execute();
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String)result);
		
		if(isCancelled()) {
			return;
		}
	
		JSONObject jsonObject = NetUtils.parseJson((String)result);
		WorkInfo work = null;
		int errorCode = 0;
		try {
			String flag = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(flag)) {
				JSONObject obj = (JSONObject)jsonObject.getJSONObject("result");
				work = new WorkInfo(obj);
			} else if ("00000:failed".equals(flag)) {
				errorCode = 10000;
			} else {
				// getInt throws for a non-numeric flag, and the catch below turns that into 10000.
				// For example, "40400" gives 40400 and "bad" gives 10000.
				errorCode = jsonObject.getInt("errorcode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSON error here, including a missing errorcode or result, is reported as 10000
			// and not as success.
			errorCode = 10000;
		}

		Message msg = handler.obtainMessage();
		msg.what = errorCode == 0 ? 20008
				: errorCode;
		msg.arg1 = 1;
		// obj is null whenever what is not 20008.
		msg.obj = work;
		handler.sendMessage(msg);
	}
}
