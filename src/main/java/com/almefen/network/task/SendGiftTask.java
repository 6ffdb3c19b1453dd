/*
 * Sends a gift for a work to the server, then updates the local user's coin and score and stores
 * the gift feed. doInBackground builds the query and returns the raw reply. Unless the task is
 * cancelled or the reply is null, onPostExecute parses the reply, writes coin and score into the
 * current user and sets two GlobalState popup flags. It then posts 20148 or an error code, with
 * the upgrade flag as the message object.
 */
package com.almefen.network.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.network.feed.FeedSender;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.global.LogUtils;

public final class SendGiftTask extends AsyncTask<Object, Object, Object> {
	private Handler handler;
	private String userId;
	private String workId;
	private int giftId;
	private int type;
	private String code;

	/**
	 * The constructor does not set this, so every request sends musictime=0.
	 */
	private int musicTime = 0;

	public SendGiftTask(Handler handler, String userId, String workId,
			int giftId, int type, String code) {
		this.handler = handler;
		this.userId = userId;
		this.workId = workId;
		this.giftId = giftId;
		this.type = type;
		this.code = code;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String payloadStr = "?uid=" + this.userId + "&workid="
				+ this.workId + "&giftid=" + this.giftId + "&musictime="
				+ this.musicTime + "&type=" + this.type + "&code="
				+ this.code;

		String requestUrl = NetUtils.buildUrl(ApiUrls.apiBase
				+ ApiUrls.sendItemV16Path, payloadStr);
		LogUtils.logDebug("SendGiftTask", "requestUrl: " + requestUrl);

		return HttpRequest.create(requestUrl).execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute((String) result);

		LogUtils.logDebug("SendGiftTask", "result :" + result);
		if (isCancelled()) {
			return;
		}
		if (result == null) {
			// 网络异常
			return;
		}
		JSONObject jsonObject = NetUtils.parseJson((String) result);
		LogUtils.logVerbose("SendGiftTask", "jsonObject-->" + jsonObject);
		JSONObject jo = null;
		int errCode = 0;
		int isupgrade = 0;// 是否升级的标签，0不升级，否则升级
		try {
			String errorcode = jsonObject == null ? "00000:failed"
					: jsonObject.getString("errorcode");
			// A null parse or "00000:failed" gives 10000. Any other non-ok code is read as an int,
			// and optInt falls back to 10000 when it is not numeric.
			if (!"00000:ok".equals(errorcode)) {
				if ("00000:failed".equals(errorcode)) {
					errCode = 10000;
				} else {
					errCode = jsonObject.optInt("errorcode", 10000);
				}
			} else {
				jo = jsonObject.optJSONObject("result");
				if (jo != null) {
					int c = jo.optInt("usercurrentcoin");
					int s = jo.optInt("usercurrentscore");
					isupgrade = jo.optInt("isupgrade");
					// A negative coin count marks the call as failed, but the user's coin and
					// score below are still overwritten with the reply's values.
					if (c < 0) {
						errCode = 10000;
					} else {
						GlobalState.popNewGiftsCount = c;
					}
					UserAccounts user = LocalUsers.getInstance().currentUser;
					user.coin = c;
					user.self_exp = s;
					LocalUsers.getInstance().setCurrentUser(user);
					// 赠送成功的礼物消息存库
					FeedSender feedSender = new FeedSender();
					feedSender.send(jo, 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		// Both flags are set for every reply that gets past the early returns, whether it
		// succeeded or failed.
		GlobalState.popupNeedsRefresh = true;
		GlobalState.popupSyncPending = true;
		Message msg = handler.obtainMessage();
		msg.what = errCode == 0 ? 20148 : errCode;
		msg.arg1 = 1;
		// Autoboxed to Integer. It is 0 when the reply has no result object or no isupgrade field.
		msg.obj = isupgrade; // 是否升级（0不升级）
		handler.sendMessage(msg);
	}
}
