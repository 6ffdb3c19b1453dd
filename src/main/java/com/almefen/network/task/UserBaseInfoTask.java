/*
 * Fetches the basic profile fields of targetUid on the background thread and posts the result to a
 * Handler directly from there. fetchUserBaseInfo makes the request, fills the UserInfo created in
 * the constructor, and sends 20181 or an error code with that UserInfo in obj. An empty response
 * sends 20179 instead. onPostExecute does no further work with the returned text.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.UserInfo;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import voice.global.LogUtils;

public final class UserBaseInfoTask extends AsyncTask {
	private long uid;
	private long targetUid;
	private Handler handler;
	private UserAccounts userAccounts = null;
	private boolean updateCurrentUser = true;
	private UserInfo userInfo = null;

	public UserBaseInfoTask(Handler handler, long uid, long targetUid) {
		this.handler = handler;
		this.uid = uid;
		this.targetUid = targetUid;
		// Set to false right after its initializer, so the constructor always creates userInfo and
		// each response is copied into that fresh object rather than into the current user's
		// account.
		updateCurrentUser = false;
		userAccounts = LocalUsers.getInstance().currentUser;
		if (!updateCurrentUser) {
			userInfo = new UserInfo();
		}
	}

	private String fetchUserBaseInfo() {
		long uid = this.uid;
		long targetUid = this.targetUid;
		String requestURL = ApiUrls.apiBase + ApiUrls.getUserBaseInfoPath;
		String requestParams = "?uid=" + uid + "&getuid=" + targetUid;
		LogUtils.logVerbose("GetUserBaseInfoTask", "url-->" + requestURL
				+ requestParams);
		String requestURLParams = NetUtils.buildUrl(requestURL, requestParams);
		HttpRequest request = HttpRequest.create(requestURLParams);
		request.setTimeout(20000);
		String jsonResults = request.execute();
		// An empty body falls through to the 20179 message, which is sent only when a handler
		// is set and the task is not cancelled.
		if (!isCancelled() && handler != null
				&& !TextUtils.isEmpty(jsonResults)) {
			JSONObject jsonObject = NetUtils.parseJson(jsonResults);
			LogUtils.logVerbose("GetUserBaseInfoTask", "jsonObject-->"
					+ jsonObject);
			// 0 means success. 00000:failed, a null parse or a JSONException all give 10000, and
			// any other token is read as the numeric code, so an errorcode of 30 posts what 30.
			int errorCode = 0;
			try {
				String token = jsonObject == null ? "00000:failed"
						: jsonObject.getString("errorcode");
				if ("00000:ok".equals(token)) {
					JSONObject data = jsonObject
							.optJSONObject("result");
					if (data != null) {
						if (updateCurrentUser) {
							userAccounts.locationName = NetUtils.cleanText(data
									.optString("location"));
							userAccounts.showLocationFlag = data
									.optInt("enablelocation");
							LocalUsers.getInstance().setCurrentUser(
									userAccounts);
						} else {
							// Missing fields fall back to 0 from optLong and optInt, and to an
							// empty string from optString before cleanText.
							userInfo.userId = data.optLong("userid");
							userInfo.headphoto = NetUtils
									.cleanText(data
											.optString("headphoto"));
							userInfo.nickname = NetUtils.cleanText(data
									.optString("nickname"));
							userInfo.locationName = NetUtils.cleanText(data
									.optString("location"));
							userInfo.showLocationFlag = data
									.optInt("enablelocation");
							userInfo.gender = data.optInt("gender");
							userInfo.level = data.optInt("level");
							userInfo.idx = data.optLong("idx");
						}

					}
				} else if ("00000:failed".equals(token)) {
					errorCode = 10000;
				} else {
					errorCode = jsonObject
							.getInt("errorcode");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorCode = 10000;
			}
			if (!updateCurrentUser) {
				Message message = handler.obtainMessage();
				message.what = errorCode == 0 ? 20181
						: errorCode;
				message.arg1 = 1;
				// obj carries the UserInfo even on failure, when its fields may be unset or only
				// partly filled.
				message.obj = userInfo;
				handler.sendMessage(message);
			}
		} else {
			if (!isCancelled() && handler != null) {
				handler.sendEmptyMessage(20179);
			}
			// Returning null tells the caller of doInBackground that no body was received.
			jsonResults = null;
		}
		return jsonResults;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return fetchUserBaseInfo();
	}

	@Override
	protected final void onPostExecute(Object result) {
		String jsonResults = (String) result;
		super.onPostExecute(jsonResults);
		if (isCancelled()) {
			return;
		}
	}
}
