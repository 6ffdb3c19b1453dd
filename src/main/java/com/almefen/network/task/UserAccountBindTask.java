/*
 * Binds a third-party account to the user on the server. doInBackground sends the account's open
 * id, token, expiry and type id. onPostExecute passes the reply's result object to
 * LocalUsers.updateThirdPartyAccount to update local state. The handler then gets 20104 on success
 * or 24 on any failure, with the type id in arg2 and the AccountType as the object.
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
import voice.entity.UserAccount;
import voice.global.AppStatus;
import voice.global.LogUtils;

/**
 * 执行用户账号绑定操作的异步任务
 */
public final class UserAccountBindTask extends
		AsyncTask<Object, Object, Object> {

	private Handler handler;
	private String weiboId;

	private int nowType;
	private UserAccount account;
	/**
	 * Captured in the constructor so that onPostExecute gives the same platform to both LocalUsers
	 * and the message.
	 */
	private AccountType platform;

	/**
	 * account must not be null; its type is read immediately and sent as atype.
	 */
	public UserAccountBindTask(Handler handler, String weiboId, int nowType, UserAccount account) {
		this.handler = handler;
		this.weiboId = weiboId;
		this.nowType = nowType;
		this.account = account;
		this.platform = account.type;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String payloadStr = "?weiboid=" + weiboId + "&nowtype=" + nowType
				+ "&Openid=" + account.openId + "&accesstoken=" + account.accessToken
				+ "&expirationdate=" + String.valueOf(account.expireTime) + "&atype="
				+ account.type.getTypeId();

		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.bindV17Path, payloadStr);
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
					"UserAccountBindTask.jsonObject-->"
							+ (jsonObject == null ? "null" : jsonObject
									.toString()));
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				// getJSONObject throws when result is missing or not an object. The catch then
				// leaves errCode at 10000, and the message reports 24.
				JSONObject jo = jsonObject.getJSONObject("result");
				errCode = LocalUsers.getInstance()
						.updateThirdPartyAccount(jo, true, platform);
			} else if ("00000:failed".equals(errorcode)) {
				errCode = 10000;
			} else {
				errCode = jsonObject.getInt("errorcode");
			}
		} catch (Exception e) {
			// Stack traces print only in debug builds; otherwise the only sign of failure is code
			// 24.
			if (AppStatus.isDebug) {
				e.printStackTrace();
			}
		}

		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20104
				: 24;
		msg.arg1 = 1;
		msg.arg2 = account.type.getTypeId();// 绑定的微博平台号
		msg.obj = platform;
		handler.sendMessage(msg);
	}
}
