/*
 * Checks a phone number's verification code with the server on a background thread and reports the
 * outcome to the caller's Handler. doInBackground builds the query and runs a 20-second request.
 * onPostExecute turns the JSON reply into a message code: 20248 on success, otherwise the server's
 * code or 10000, always with arg1 set to 1. An empty reply or a cancellation also posts 20179 from
 * the background thread before the parse step runs.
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

/**
 * 校验手机验证码
 */
public final class CheckPhoneCodeTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String phone;
	private String code;

	public CheckPhoneCodeTask(Handler handler, String phone, String code) {
		this.handler = handler;
		this.code = code;
		this.phone = phone;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The phone and code values are concatenated into the query string without URL encoding.
		String payloadStr = "?phoneNum=" + phone + "&code=" + code;
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.verifyPhoneCodePath, payloadStr);

		HttpRequest req = HttpRequest.create(requestUrl);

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
		super.onPostExecute((String) result);

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		// 10000 stays whenever no branch below sets a value. For example, "00000:ok" with result 2
		// keeps 10000, and so does a non-numeric errorcode, because getInt throws.
		int errCode = 10000;
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				if (1 == jsonObject.getInt("result")) {
					errCode = 0;
				}
			} else if ("00000:failed".equals(errorcode)) {
				errCode = 10000;
			} else {
				errCode = jsonObject.getInt("errorcode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20248 : errCode;
		msg.arg1 = 1;
		handler.sendMessage(msg);

	}
}
