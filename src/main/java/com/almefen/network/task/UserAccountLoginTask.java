/*
 * Logs in with a third-party account and handles the daily first-login reward. doLogin runs on the
 * background thread. It sends the credentials and device id, applies the reply to LocalUsers and
 * posts 20027 or an error code with any DailyTaskResult as the object. It also sends the reward
 * feed. onPostExecute shows the reward through LoginResultHandler2 after 2 seconds and asks the
 * floating bag button to reload props. When no Home activity exists yet, the reward is kept in
 * GlobalState.currentUserInfo instead.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.network.feed.FeedSender;

import org.json.JSONObject;

import voice.entity.DailyTaskResult;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;

/**
 * 执行用户账号登录的异步任务
 */
public final class UserAccountLoginTask extends
		AsyncTask<Object, Object, Object> {
	/**
	 * Created in a field initializer, so this handler binds to the looper of the thread that
	 * constructs the task. Construct the task on the main thread so the dialog opens there.
	 */
	private Handler uiHandler = new LoginResultHandler2(this);

	private Handler handler;

	private UserAccount account; // 当前选中的联合账号
	private String deviceId;

	public UserAccountLoginTask(Handler handler, UserAccount account,
			String deviceId) {
		LogUtils.logInfo("UserAccountLoginTask", "new Task account == " + account);
		this.handler = handler;
		this.deviceId = deviceId;
		this.account = account;
	}

	private DailyTaskResult doLogin() {
		DailyTaskResult dailyTaskResultInfo = null;
		String payloadStr = "?weiboid=" + account.openId + "&accesstoken="
				+ account.accessToken + "&expirationdate=" + account.expireTime + "&deviceid="
				+ deviceId + "&atype=" + account.type.getTypeId();
		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.platformLoginPath, payloadStr);
		HttpRequest req = HttpRequest.create(requestUrl);
		req.setTimeout(20000);
		String result = req.execute();

		// 网络异常判断，如果超时或为空
		if (isCancelled() || handler == null || TextUtils.isEmpty(result)) {
			// On a cancellation or an empty reply, the task posts 20179 and returns null, so
			// onPostExecute shows no dialog.
			handler.sendEmptyMessage(20179);
			return null;
		}

		JSONObject jsonObject = NetUtils.parseJson((String) result);
		int errCode = 10000;
		try {
			LogUtils.logVerbose("happychang", "UserAccountLoginTask.jsonObject-->"
					+ (jsonObject == null ? "null" : jsonObject.toString()));
			String errorcode = jsonObject == null ? "00000:failed" : jsonObject
					.getString("errorcode");
			if ("00000:ok".equals(errorcode)) {
				JSONObject userResult = jsonObject.optJSONObject("result");
				// isNull is true both when the key is absent and when it holds JSON null, so a
				// reward object is built only when the reply carries one.
				if (userResult.isNull("usernewsocreadd") == false) {
					JSONObject usernewsocreobj = userResult
							.optJSONObject("usernewsocreadd");
					dailyTaskResultInfo = new DailyTaskResult(1, usernewsocreobj);
				}
				// The error code comes from applying the login data locally; 0 means success and
				// becomes 20027.
				errCode = LocalUsers.getInstance().applyLoginInfo(userResult);
			} else if ("00000:failed".equals(errorcode)) {
				errCode = 10000;
			} else {
				errCode = jsonObject.optInt("errorcode", 10000);
			}
		} catch (Exception e) {
			LogUtils.logException(e);
		}

		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20027 : errCode;
		msg.arg1 = 1;
		msg.obj = dailyTaskResultInfo;

		handler.sendMessage(msg);

		LogUtils.logInfo("UserAccountLoginTask", "dailyTaskResultInfo == "
				+ dailyTaskResultInfo);

		if (dailyTaskResultInfo != null) {
			FeedSender feedSender = new FeedSender();
			feedSender.send(dailyTaskResultInfo.taskData, 0);
		}

		// 如果还没有首页，先保存结果，延迟到首页再显示
		if (dailyTaskResultInfo != null && dailyTaskResultInfo.score > 0
				&& AppStatus.getActivity("Home") == null) {
			LogUtils.logVerbose("UserAccountLoginTask", "起始页每日首次登录，延迟到Home界面显示每日登录任务完成"
					+ dailyTaskResultInfo);
			// Returning null after storing the result here keeps onPostExecute from opening the
			// dialog now.
			GlobalState.currentUserInfo = dailyTaskResultInfo;
			dailyTaskResultInfo = null;
		}
		return dailyTaskResultInfo;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return doLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((DailyTaskResult) result);
		// 显示领取积分的页面
		DailyTaskResult dailyTaskResultInfo = (DailyTaskResult) result;
		if (dailyTaskResultInfo != null && dailyTaskResultInfo.score > 0) {
			// The 2000 ms delay and what 1 match what LoginResultHandler2 checks for.
			uiHandler.sendMessageDelayed(
					uiHandler.obtainMessage(1, dailyTaskResultInfo), 2000);
		}

		// Runs on every completion, whether or not the login succeeded.
		FloatingBagButton.getInstance(AppStatus.currentActivity).requestProps();

	}
}
