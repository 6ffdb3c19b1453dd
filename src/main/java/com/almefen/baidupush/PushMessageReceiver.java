/*
 * Receives push-service callbacks and acts on two of them. A successful bind for a logged-in user
 * starts a BaiduBindTask with the account id, credential and account type plus the push userId and
 * channelId. A notification click with custom content is parsed into a Message2 and routed to a
 * screen chosen by account type and message id. The other callbacks only write log lines. Routing
 * also appends each clicked notification to the static LogBuffer.logText.
 */
package com.almefen.baidupush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.almefen.model.Message2;
import com.almefen.network.BaiduBindTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import voice.activity.Home;
import voice.activity.WorkCommentOther;
import voice.activity.WorkMsgComment;
import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.global.LogUtils;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	private BaiduBindTask bindTask;
	/**
	 * Every bind task started by this receiver reports through this one handler, whose message
	 * handling is in PushHandler.
	 */
	private Handler handler = new PushHandler(this);
	/**
	 * Set only by onBind for a logged-in user; until then it stays 0.
	 */
	private long userId;
	/**
	 * Comes from the password for account type 3 and from the token for types 1, 2, 4 and 7. Any
	 * other type keeps the earlier value, which is null on a fresh instance.
	 */
	private String credential;
	/**
	 * Stays 0 until onBind runs for a logged-in user. The not-logged-in branch of
	 * onNotificationClicked passes it along, but routing ignores it in that case.
	 */
	private int accountType;
	private UserAccounts userAccount;

	public static final String logTag = PushMessageReceiver.class
			.getSimpleName();

	/**
	 * The String userId parameter is the push service's id and shadows the long field, which is
	 * why the account id is written through this.userId. Only errorCode 0 leads to a bind task,
	 * and only when a local user is logged in.
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;

		if (errorCode == 0) {

			if (LocalUsers.isLoggedIn()) {
				// 绑定成功。
				userAccount = LocalUsers.getInstance().currentUser;
				this.userId = userAccount.userId;
				accountType = userAccount.accounttypeid;
				// Example: a type 3 account sends its stored password, while a type 2 account
				// sends its token.
				if (accountType == 3) {
					credential = userAccount.pwd;
				}
				if (accountType == 1 || accountType == 2 || accountType == 4
						|| accountType == 7) {
					credential = userAccount.token;
				}
				// this.userId is the local account id and the bare userId is the push service's
				// string id; both are passed along with channelId.
				bindTask = new BaiduBindTask(handler, this.userId, credential,
						accountType, userId, channelId);
				bindTask.execute();

			}
			// Success is logged whenever errorCode is 0, even when nobody is logged in and no task
			// was started.
			LogUtils.logVerbose(logTag, "百度推送服务绑定Success");
		} else {
			LogUtils.logVerbose(logTag, "百度推送服务绑定Fail");
		}
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.logDebug(logTag, "onDelTags.responseString-->" + responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.logDebug(logTag, "onListTags.responseString-->" + responseString);
	}

	/**
	 * Pass-through messages are logged, and any custom content is parsed as JSON. Nothing is
	 * routed or stored here.
	 */
	@Override
	public void onMessage(Context context, String message, String customContent) {
		String messageString = "透传消息 message=" + message
				+ " customContentString=" + customContent;
		LogUtils.logDebug(logTag, messageString);

		// Non-empty custom content gets an extra log line of its own.
		if (!TextUtils.isEmpty(customContent)) {
			LogUtils.logDebug(logTag, "customContentString-->" + customContent);
		}
		boolean hasCustomContent = (customContent != null & customContent != "");
		if (hasCustomContent) {
			JSONObject customJson;
			try {
				// A parse failure only prints the stack trace; the method then returns normally.
				customJson = new JSONObject(customContent);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Only a click carrying non-empty custom content is routed. The account type comes from the
	 * current local user when logged in, and from the field otherwise.
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		String notifyString = "通知点击 title=" + title + " description="
				+ description + " customContent=" + customContent;
		LogUtils.logDebug(logTag, notifyString);
		if (!TextUtils.isEmpty(customContent)) {
			LogUtils.logDebug(logTag, "onNotificationClicked.customContentString-->"
					+ customContent);
			// The message content is taken from the notification description, not from the JSON.
			Message2 modelMessage = new Message2();
			modelMessage.content = description;
			JSONObject customJson;
			try {
				customJson = new JSONObject(customContent);
				LogUtils.logVerbose(logTag, "消息推送解析");
				modelMessage.populate(customJson);

			} catch (JSONException e) {
				// A parse failure is logged, but routing below still runs with whatever id
				// modelMessage holds.
				LogUtils.logError(logTag, "消息推送解析Fail");
				LogUtils.logException(e);
			}
			// For a logged-in user the account type is read from the current local user, since
			// this receiver instance may not have run onBind.
			if(LocalUsers.isLoggedIn()){
			// The message id is cast to int for routing. For example, id 0 with account type 1
			// opens Home with no room.
			routeNotification(context,notifyString,
					LocalUsers.getInstance().currentUser.accounttypeid,(int)modelMessage.id,true);
			}else{
				routeNotification(context,notifyString,accountType,(int)modelMessage.id,false);
			}
		} else {
			// Without custom content nothing is opened and the shared log is not touched.
			LogUtils.logVerbose("pushtrace", "通知推送自定义字段为空");
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.logDebug(logTag, "onSetTags.responseString-->" + responseString);
	}

	/**
	 * Only logs the outcome; no stored account state or handler is cleared.
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.logDebug(logTag, "onUnbind.responseString-->" + responseString);

		if (errorCode == 0) {
			LogUtils.logVerbose(logTag, "百度推送服务解除绑定Success");
		} else {
			LogUtils.logVerbose(logTag, "百度推送服务解除绑定Fail");
		}
	}

	/**
	 * 处理通知
	 * 
	 * @param context
	 * @param title
	 */
	private static void routeNotification(Context context, String title,
			int accountType,int id ,boolean isLogin) {
		// First appends the notification text to the shared log, then opens a screen. For a
		// logged-in user, type 1 opens Home, type 2 WorkCommentOther and type 3 WorkMsgComment;
		// any other type opens nothing. Without login it always opens Home.
		LogUtils.logError(logTag, "updateContent");
		// The new log is built from the current buffer, with a newline added only if the buffer
		// already holds text. For example, an empty buffer becomes "12-30-05: <title>".
		String logText = "" + LogBuffer.logText;
		if (!logText.equals("")) {
			logText += "\n";
		}
		// Only the time of day is kept, as hours, minutes and seconds joined with dashes.
		SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
		logText += sdf.format(new Date());
		logText += ": ";
		logText += title ;
		// The whole accumulated text is stored back into the shared static field, so it keeps
		// growing with each click.
		LogBuffer.logText = logText;
		if(isLogin){
		//跳到对应界面
		if(accountType==1&&id==0){
			// Type 1 with id 0 opens Home with no extras; a negative id with type 1 matches
			// neither branch and opens nothing.
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					Home.class);

			// NEW_TASK is required because the activity is started from the application context
			// rather than from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(
					intent);
		}
		
		if(accountType==1&&id>0){
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					Home.class);
			Bundle b = new Bundle();
			// Example: id 57 puts roomid=57 into Home's extras.
			b.putInt("roomid", id);
			intent.putExtras(b);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(
					intent);
		}
		// Types 2 and 3 ignore the message id entirely.
		if(accountType==2){
			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					WorkCommentOther.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(
					intent);
		}
		
		if(accountType==3){

			Intent intent = new Intent();
			intent.setClass(context.getApplicationContext(),
					WorkMsgComment.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(
					intent);
		}
		
		}else{
			//未登录返回到首页
			Intent intent = new Intent();
			// When nobody is logged in, Home opens regardless of account type or id.
			intent.setClass(context.getApplicationContext(),
					Home.class);

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.getApplicationContext().startActivity(
					intent);
		}
	}

}
