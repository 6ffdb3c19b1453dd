/*
 * Sends the user's profile fields to the server and reports the outcome. doInBackground builds a
 * query with URL-encoded text fields and optional signature and birthday, and runs a 20-second
 * request. It posts 20179 early on an empty reply or a cancellation. onPostExecute posts 20030
 * with the server's integer result as the object, or an error code.
 */
package com.almefen.network.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import voice.global.LogUtils;

/**
 * 修改用户信息
 */
public final class UpdateUserInfoTask extends AsyncTask<Object, Object, Object> {

	private Handler handler;
	private Activity activity;
	private String weiboId;
	private String nickname;
	private String location; // 地址
	private String signature; // 签名
	private String birthday;
	private int gender;
	private int inviteCode = 0;

	/**
	 * Signature and birthday are not taken from the caller; they stay unset and are not sent, so
	 * the server keeps its own.
	 */
	public UpdateUserInfoTask(Activity activity, Handler handler,
			String weiboId, String nickname, String location, int gender,
			int inviteCode) {
		this.activity = activity;
		this.handler = handler;
		this.weiboId = weiboId;
		this.nickname = nickname;
		this.location = location; // 地址
		this.gender = gender;
		this.inviteCode = inviteCode;

	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.apiBase + ApiUrls.updateUserInfoPath;
		// weiboId and the numeric fields are sent unencoded. Nickname and location go through the
		// single-argument URLEncoder.encode, which uses the platform default charset. A null
		// signature or birthday leaves that parameter out entirely.
		String payloadStr = "?weiboid=" + weiboId + "&nickname="
				+ URLEncoder.encode(nickname) + "&location=" + URLEncoder.encode(location)
				+ (signature == null ? "" : "&signature=" + URLEncoder.encode(signature))
				+ (birthday == null ? "" : "&birthday=" + URLEncoder.encode(birthday))
				+ "&gender=" + this.gender + "&invitecode=" + this.inviteCode;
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
		super.onPostExecute((String) result);

		if (isCancelled()) {
			return;
		}
		if (handler == null) {
			return;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		// Unlike the other tasks, this starts at 0, so success is the default and only the non-ok
		// branches change it.
		int errCode = 0;
		int resultCode = 0;
		try {
			LogUtils.logVerbose("UpdateUserInfoTask", "jsonObject-->"
					+ (jsonObject == null ? "null" : jsonObject.toString()));

			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if (!"00000:ok".equals(errorcode)) {
				if ("00000:failed".equals(errorcode)) {
					errCode = 10000;
				} else {
					// A non-numeric errorcode falls back to 10000 through optInt instead of
					// throwing.
					errCode = jsonObject.optInt("errorcode", 10000);
				}
			} else {
				// optInt gives 0 when result is missing or not numeric, and that value is sent as
				// msg.obj.
				resultCode = jsonObject.optInt("result");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20030
				: errCode;

		msg.arg1 = 1;
		msg.obj = resultCode;
		handler.sendMessage(msg);

	}

}
