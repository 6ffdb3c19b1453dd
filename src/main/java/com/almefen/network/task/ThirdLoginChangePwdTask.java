/*
 * Changes the password of a third-party-login account. The constructor shows a loading dialog, and
 * doInBackground sends the encoded old and new passwords with the access token in a 20-second
 * request. onPostExecute closes the dialog and posts 20229 or an error code to the handler, with
 * the server's result text as the object. An empty reply or a cancellation also posts 20179 from
 * the background thread.
 */
package com.almefen.network.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mobile.ktv.chang.R;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;

import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.global.PasswordEncoder;
import voice.util.ToolUtil;

/**
 * 修改第三方平台登录密码
 */
public final class ThirdLoginChangePwdTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private Activity activity;
	private long userId;
	private String oldPassword;
	private String newPassword;
	private String accessToken;
	private Dialog loadingDialog;

	/**
	 * The loading dialog is built and shown right away, so the task has to be created on the UI
	 * thread with a live activity.
	 */
	public ThirdLoginChangePwdTask(Activity activity, Handler handler,
			long userId, String oldPassword,String newPassword,String accessToken) {
		this.activity = activity;
		this.handler = handler;
		this.userId = userId;
		this.oldPassword = oldPassword;	
		this.newPassword = newPassword;
		this.accessToken = accessToken;
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
		loadingDialog = DialogFactory.showLoadingDialog(
				this.activity, this.activity.getString(R.string.data_loading));

	}
	
	/**
	 * 取消对话框
	 */
	public void dismissDialog(){
		// Repeat calls do nothing, because the field is cleared after the first cancel.
		if (loadingDialog != null) {
			loadingDialog.cancel();
			loadingDialog = null;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.apiBase + ApiUrls.modifyPlatformPasswordPath;
		
		// Both passwords go through PasswordEncoder.encode before sending; the access token is
		// appended as is.
		String payloadStr = "?uid=" + this.userId+"&oldpwd="+PasswordEncoder.encode(oldPassword)+"&newpwd="+PasswordEncoder.encode(newPassword)+"&accesstoken="+accessToken;
		
		LogUtils.logVerbose("ThirdLoginChangePwdTask", "url-->" + url);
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
		// The dialog is closed first, so the early returns below still dismiss it.
		dismissDialog();
		if (isCancelled()) {
			return;
		}
		if (handler == null) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logVerbose("ThirdLoginChangePwdTask", "ThirdLoginChangePwdTask.jsonObject-->"
				+ jsonObject);
		int errCode = 10000;
		String errmsg = null;
		try {
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			// On "00000:ok", errCode becomes 0 and the "result" field (an empty string if absent)
			// becomes the message object. Otherwise the code comes from errorcode, and a
			// non-numeric value throws and leaves 10000.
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
		msg.what = errCode == 0 ? 20229
				: errCode;
		msg.arg1 = 1;
		msg.obj = errmsg;
		handler.sendMessage(msg);

	}
}
