/*
 * Asks the server about the first password of a third-party-login account, sending the user id and
 * access token in a 20-second request. onPostExecute posts 20230 on "00000:ok", with the reply's
 * result text as the object. Otherwise it posts the server's error code, defaulting to 10000. An
 * empty reply or a cancellation also posts 20179 from the background thread.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;

import voice.global.LogUtils;

/**
 * 检查第三方平台登录的首次密码
 */
public final class ThirdLoginCheckFirstPwdTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private long userId;
	private String accessToken;

	public ThirdLoginCheckFirstPwdTask(Handler handler,
			long userId,String accessToken) {
		this.handler = handler;
		this.userId = userId;
		this.accessToken = accessToken;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.apiBase + ApiUrls.checkFirstPasswordPath;
		
		String payloadStr = "?uid=" + this.userId+"&accesstoken="+accessToken;
		
		LogUtils.logVerbose("ThirdLoginCheckFirstPwdTask", "url-->" + url);
		HttpRequest req = HttpRequest.create(NetUtils
				.buildUrl(url, payloadStr));
		req.setTimeout(20000);
		String result = req.execute();
		// 网络异常判断，如果超时或为空
		if (TextUtils.isEmpty(result) || isCancelled()) {
			handler.sendEmptyMessage(20179);
			result = null;
		}

		return result;

	}

	@Override
	protected void onPostExecute(Object result) {
		if (isCancelled()) {
			return;
		}
		if (handler == null) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logVerbose("ThirdLoginCheckFirstPwdTask", "ThirdLoginCheckFirstPwdTask.jsonObject-->"
				+ jsonObject);
		int errCode = 10000;
		String errmsg = null;
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			// For example, a reply with errorcode "12345" posts what 12345 with a null object. A
			// reply with no errorcode makes getString throw, so what stays 10000.
			if (!"00000:ok".equals(errorcode)) {
				if ("00000:failed".equals(errorcode)) {
					errCode = 10000;
				} else {
					errCode = jsonObject.getInt("errorcode");
				}
			} else {
				if (jsonObject != null) {
					errmsg = jsonObject.optString("result");
				}
				errCode = 0;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20230
				: errCode;
		msg.arg1 = 1;
		msg.obj = errmsg;
		handler.sendMessage(msg);

	}
}
