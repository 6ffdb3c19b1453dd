/*
 * Unbinds a third-party account on the server. It sends the open id and type id, then passes the
 * reply's result object to LocalUsers.updateThirdPartyAccount with the flag false. It posts 20105
 * on success or 25 on any failure, with the type id in arg2 and the AccountType as the object.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.global.LogUtils;

/**
 * 执行用户账号解绑定的异步任务，本类对象只执行一次
 */
public final class UserAccountUnBindTask extends
		AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;
	private int nowType;
	private String openId;
	private int atype;
	private AccountType platform;

	public UserAccountUnBindTask(Handler handler, String weiboId, int nowType,
			String openId, int atype) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.nowType = nowType;
		this.openId = openId;
		this.atype = atype;
		// The platform is resolved from the numeric type once here; the request and arg2 carry
		// atype itself.
		this.platform = AccountType.fromTypeId(atype);
	}

	@Override
	protected Object doInBackground(Object... params) {
		String payloadStr = "?weiboid=" + weiboId + "&nowtype=" + nowType
				+ "&Openid=" + openId + "&atype=" + atype;

		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.unbindV17Path, payloadStr);

		return HttpRequest.create(requestUrl)
				.execute();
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
		int errCode = 10000;
		try {
			LogUtils.logVerbose("happychang",
					"UserAccountUnBindTask.jsonObject-->"
							+ (jsonObject == null ? "null" : jsonObject
									.toString()));
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONObject jo = jsonObject.getJSONObject("result");
				// A missing or non-object result makes getJSONObject throw, which leaves 10000 and
				// ends in code 25.
				errCode = LocalUsers.getInstance()
						.updateThirdPartyAccount(jo, false, platform);
			} else if ("00000:failed".equals(errorcode)) {
				errCode = 10000;
			} else {
				errCode = jsonObject.getInt("errorcode");
			}

		} catch (Exception e) {
			if (AppStatus.isDebug) {
				e.printStackTrace();
			}
		}

		Message msg = handler.obtainMessage();
		// Every non-zero code, including a specific server errorcode, becomes 25 here, so the
		// handler never sees the server's own code.
		msg.what = errCode == 0 ? 20105
				: 25;
		msg.arg1 = 1;
		msg.arg2 = atype;
		msg.obj = platform;
		handler.sendMessage(msg);
	}
}
