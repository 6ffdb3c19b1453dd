/*
 * Sends uid with the encoded old and new passwords on the worker thread and reports the outcome as
 * an empty message. An empty response or a cancellation is reported from doInBackground as 20179.
 * That path returns null, which onPostExecute skips, so the handler hears at most one code per
 * run.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;

import voice.global.LogUtils;
import voice.global.PasswordEncoder;

/**
 * 修改自有账号密码: sends the old and the new password (encoded like the other password calls).
 * Reports 20231 on success, 20179 on a timeout, otherwise the server's error code.
 */
public final class ModifyPasswordTask extends AsyncTask<Object, Object, Object> {
	private Handler handler;
	private long userId;
	private String oldPassword;
	private String newPassword;

	public ModifyPasswordTask(Handler handler, long userId, String oldPassword, String newPassword) {
		this.handler = handler;
		this.userId = userId;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.apiBase + ApiUrls.modifyPasswordPath;
		String query = "?uid=" + userId + "&oldpwd=" + PasswordEncoder.encode(oldPassword)
				+ "&newpwd=" + PasswordEncoder.encode(newPassword);
		HttpRequest req = HttpRequest.create(NetUtils.buildUrl(url, query));
		req.setTimeout(20000);
		String result = req.execute();
		// The 20179 message is sent from the worker thread; the Handler delivers it on its own
		// looper.
		if (TextUtils.isEmpty(result) || isCancelled()) {
			handler.sendEmptyMessage(20179);
			return null;
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (isCancelled() || result == null) {
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logVerbose("ModifyPasswordTask", "jsonObject-->" + jsonObject);
		// 10000 covers a null parse, "00000:failed" and any exception while reading the code,
		// since the catch takes every Exception.
		int errCode = 10000;
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				errCode = 0;
			} else if (!"00000:failed".equals(errorcode)) {
				errCode = jsonObject.getInt("errorcode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the ok case leaves errCode 0, which is mapped to 20231; every other value is posted
		// as it stands.
		handler.sendEmptyMessage(errCode == 0 ? 20231 : errCode);
	}
}
