/*
 * Handles callbacks from the Baidu push receiver. After a successful bind it uploads the push user
 * id and channel id to the app server through BaiduBindTask, using the logged-in account's
 * credentials or anonymous values. When a notification is clicked it parses the custom JSON into a
 * PushNotice and opens a screen chosen by the notice's type. If AppStatus holds a Home activity,
 * the target is started from the current activity; if not, Start is launched in a new task with
 * the notice fields as extras. Several branches hand data over through static fields in AppStatus
 * and AppConfig instead of intent extras.
 */
package com.almefen.baidupush;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.umeng.analytics.MobclickAgent;
import com.almefen.activity.ChartsBoxActivity;
import com.almefen.activity.MessageListActivity;
import com.almefen.activity.RechargeActivity;
import com.almefen.model.PushNotice;
import com.almefen.network.BaiduBindTask;
import com.almefen.network.task2.GetWorkDetailTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import voice.activity.Home;
import voice.activity.KTVTopicListSong;
import voice.activity.MatchActivity;
import voice.activity.Start;
import voice.activity.WorkMsgComment;
import voice.entity.UserAccounts;
import voice.entity.TopicInfo;
import voice.entity.LocalUsers;
import voice.global.AppStatus;
import voice.global.AppConfig;
import voice.global.LogUtils;

/**
 * Push消息处理receiver。
 * onBind用来处理绑定结果；onMessage用来接收透传消息；
 * onSetTags、onDelTags、onListTags是tag相关操作的回调；
 * onNotificationClicked在通知被点击时回调；onUnbind是解除绑定的回调。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/** TAG to Log */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	/**
	 * 绑定请求的结果回调。绑定成功后把channel id和user id上传到应用server。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            向服务端发起的请求id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Built only for the log line below.
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		LogUtils.logError(TAG, "onBind responseString: " + responseString);
		if (errorCode == 0) {
			if (LocalUsers.isLoggedIn()) {
				// The account is copied into instance fields; `this.userId` is needed because the
				// push user id parameter shadows the long app-account field.
				account = LocalUsers.getInstance().currentUser;
				this.userId = account.userId;
				accountType = account.accounttypeid;

				// The token depends on account type: type 3 sends the stored password, types 1, 2,
				// 4 and 7 send the account token, and any other type keeps the token from an
				// earlier bind on this instance (null if there was none).
				if (accountType == 3) {
					token = account.pwd;
				}
				if (accountType == 1 || accountType == 2 || accountType == 4
						|| accountType == 7) {
					token = account.token;
				}
				// A new task is created on every successful bind while logged in; it gets the app
				// account id, token and type plus the push user id and channel id.
				loginTask = new BaiduBindTask(handler, this.userId, token,
						accountType, userId, channelId);
				loginTask.execute();
			} else {
				// The anonymous bind runs at most once per receiver instance, because the field
				// stays non-null after the first call.
				if (anonymousLoginTask == null) {
					// An anonymous bind sends account id 0, an empty token and account type 0.
					anonymousLoginTask = new BaiduBindTask(
							handler, 0, "", 0, userId, channelId);
					anonymousLoginTask.execute();
				}
			}

			LogUtils.logInfo(TAG, "百度推送服务绑定Success");
		} else {
			LogUtils.logInfo(TAG, "百度推送服务绑定Fail");
		}
	}

	/**
	 * Created when the receiver is constructed and passed as the callback target to BaiduBindTask
	 * and GetWorkDetailTask.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new PushHandler(this);

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=" + message
				+ " customContentString=" + customContentString;
		LogUtils.logDebug(TAG, messageString);

		// 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			LogUtils.logDebug(TAG, "customContentString-->" + customContentString);
		}
		// Custom content is parsed only when it is non-null; the parsed object is not used after
		// the block.
		boolean isNotify = customContentString != null ? true : false;
		isNotify = isNotify && customContentString != "" ? true : false;
		if (isNotify) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}

			} catch (JSONException e) {
				// Malformed JSON is only printed, and the analytics event below is still sent.
				e.printStackTrace();
			}
		}

		// The analytics context is the current activity if one is set, otherwise the registered
		// Home activity.
		Activity ac = AppStatus.getActivity("Home");
		MobclickAgent.onEvent(AppStatus.currentActivity == null ? ac
				: AppStatus.currentActivity, "baidu_push_receive", "收到百度推送");
	}

	/**
	 * Arrival of a notification is ignored; all handling happens on click.
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=" + title + " description="
				+ description + " customContent=" + customContentString;
		LogUtils.logDebug(TAG, notifyString);

		// Stays null when the custom content is null or empty, which sends control to the final
		// else branch.
		PushNotice notifyMsg = null;
		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			LogUtils.logDebug(TAG, "onNotificationClicked.customContentString-->"
					+ customContentString);
			notifyMsg = new PushNotice();
			notifyMsg.description = description;

			try {
				JSONObject customJson = new JSONObject(customContentString);
				LogUtils.logInfo(TAG, "消息推送解析");
				// If parse throws, notifyMsg stays non-null with its description set, so the
				// navigation below still runs on whatever fields were filled.
				notifyMsg.parse(customJson);

			} catch (JSONException e) {
				LogUtils.logError(TAG, "消息推送解析Fail");
				LogUtils.logException(e);
			}
		}

		if (null != notifyMsg) {
			int type = notifyMsg.type;
			long id = notifyMsg.id;
			String msgTitle = notifyMsg.title;
			String link = notifyMsg.link;
			LogUtils.logError(TAG, "updateContent");
			// Appends one timestamped line to LogBuffer.logText, adding a newline first when the
			// buffer already has text; a click at 2:05:09 PM adds "14-05-09: " followed by the
			// click summary.
			String text = "" + LogBuffer.logText;
			if (!text.equals("")) {
				text += "\n";
			}
			SimpleDateFormat format = new SimpleDateFormat("HH-mm-ss");
			Date curDate = new Date();
			String str = format.format(curDate);
			text += str + ": ";
			text += notifyString;
			LogBuffer.logText = text;

			Activity ac = null;
			ac = AppStatus.getActivity("Home");
			LogUtils.logError(TAG, "ac: " + ac);
			LogUtils.logError(TAG, "type 1: " + type);
			// A registered Home activity is taken to mean the app is running, so the target is
			// started directly instead of going through Start.
			if (ac != null) {
				LogUtils.logError(TAG, "type 2: " + type);
				Intent intent = new Intent();
				// Used as the context both for every intent and for the analytics events.
				Activity acReal = AppStatus.currentActivity == null ? ac
						: AppStatus.currentActivity;

				// Types 1 to 11 each pick a target; any other type starts nothing but still
				// reaches the click event at the end.
				switch (type) {
				case 1:
					LogUtils.logError(TAG, "跳包厢 id: " + id);
					// The room id is narrowed to int and handed over through a static field before
					// Home is started.
					AppStatus.pendingRoomId = (int) id;
					intent.setClass(acReal, Home.class);
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳包厢");
					break;
				case 2:
					LogUtils.logError(TAG, "跳评论列表 -- " + LocalUsers.isLoggedIn());
					// pushType is recorded whether or not the user is logged in; logged-out users
					// are sent to Home instead of the target.
					AppStatus.pushType = type;

					if (LocalUsers.isLoggedIn()) {
						// The target is addressed by explicit package and class name with
						// ACTION_VIEW, not by class reference.
						intent.setComponent(new ComponentName("com.mobile.ktv.chang",
								"com.almefen.activity.MyCommentsActivity"));
						intent.setAction(Intent.ACTION_VIEW);
					} else {
						intent.setClass(acReal, Home.class);
					}
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳评论");
					break;
				case 3:
					LogUtils.logError(TAG, "跳评论回复列表 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					if (LocalUsers.isLoggedIn()) {
						intent.setClass(acReal, WorkMsgComment.class);
					} else {
						intent.setClass(acReal, Home.class);
					}
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳回复");
					break;
				case 4:
					LogUtils.logError(TAG, "跳消息中心 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;

					if (LocalUsers.isLoggedIn()) {
						intent.setClass(acReal, MessageListActivity.class);
					} else {
						intent.setClass(acReal, Home.class);
					}
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳消息中心");
					break;
				case 5:
					LogUtils.logError(TAG, "跳歌曲专题页面 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					if (LocalUsers.isLoggedIn()) {
						// The topic is built from the notice id and title and marked as a topic
						// for the song list screen.
						intent.putExtra("content", new TopicInfo(id, msgTitle));
						intent.putExtra("isTopic", true);
						intent.setClass(acReal, KTVTopicListSong.class);
					} else {
						intent.setClass(acReal, Home.class);
					}
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳专题");
					break;
				case 6:
					LogUtils.logError(TAG, "跳用户主页 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					// The user id goes through a static field, not an extra, before Home is
					// started.
					AppStatus.pendingUserId = id;
					intent.setClass(acReal, Home.class);
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳用户首页");
					break;
				case 7:
					LogUtils.logError(TAG, "跳web页面 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					intent.putExtra("link", link);
					intent.setClass(acReal, Home.class);
					// The link is passed as an extra and linkOpenFlag is set to 1 before Home
					// starts.
					AppConfig.linkOpenFlag = 1;
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳web");
					break;
				case 8:
					LogUtils.logError(TAG, "跳活动页面 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					intent.putExtra("id", id);
					intent.setClass(acReal, MatchActivity.class);
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳活动");
					break;
				case 9:
					LogUtils.logError(TAG, "跳作品播放器页面 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					// No activity is started here; the work detail request is sent with id "0" and
					// the work id as a string, and its result goes to the handler.
					new GetWorkDetailTask(handler, "0", String.valueOf(id))
							.execute();
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳播放器");
					break;
				case 10:
					LogUtils.logError(TAG, "跳我的财富页面 -- " + LocalUsers.isLoggedIn());
					AppStatus.pushType = type;
					if (LocalUsers.isLoggedIn()) {
						intent.setClass(acReal, RechargeActivity.class);
					} else {
						intent.setClass(acReal, Home.class);
					}
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳财富");
					break;
				case 11:
					LogUtils.logError(TAG, "跳包厢列表页面 -- " + id);
					AppStatus.pushType = type;

					// The id is the chart type, passed under the key "type" as an int like the
					// box hall's chart buttons do.
					intent.putExtra("type", (int) id);
					intent.setClass(acReal, ChartsBoxActivity.class);
					acReal.startActivity(intent);
					MobclickAgent.onEvent(acReal, "baidu_push_goto", "百度推送跳包厢列表");
					break;
				default:
					break;
				}
			} else {
				// No Home activity is registered, so the notice fields are handed to Start.
				LogUtils.logError(TAG, "type 3: " + type);
				LogUtils.logError(TAG, "App不在前台 -- ");
				// 应用未运行，先启动应用，再跳转
				Intent intent = new Intent();
				// The extras carry every notice field that the switch above uses, so the target
				// can be chosen after the app starts.
				intent.putExtra("fromNotice", true);
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				intent.putExtra("title", msgTitle);
				intent.putExtra("link", link);

				// 必须是新任务
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The application context is used because no activity is available in this branch.
				intent.setClass(context.getApplicationContext(), Start.class);
				context.getApplicationContext().startActivity(intent);
			}
		} else {
			// Logged under a separate tag when the custom content was null or empty.
			LogUtils.logInfo("happychang", "通知推送自定义字段为空");
		}

		// Recorded for every click, including clicks with no custom content and clicks with
		// unknown types.
		MobclickAgent.onEvent(context, "baidu_push_click", "点击百度推送");
	}

	/**
	 * setTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经设置成功；非0表示所有tag的设置均失败。
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		// Tag results are only logged; no state changes.
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.logDebug(TAG, "onSetTags.responseString-->" + responseString);

	}

	/**
	 * delTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示某些tag已经删除成功；非0表示所有tag均删除失败。
	 * @param sucessTags
	 *            成功删除的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(final Context context, int errorCode,
			final List<String> sucessTags, final List<String> failTags,
			final String requestId) {
		// Only logged; the final parameters are not captured anywhere.
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		LogUtils.logDebug(TAG, "onDelTags.responseString-->" + responseString);
	}

	/**
	 * listTags() 的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示列举tag成功；非0表示失败。
	 * @param tags
	 *            当前应用设置的所有tag。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		// Only logged; no state changes.
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		LogUtils.logDebug(TAG, "onListTags.responseString-->" + responseString);

	}

	/**
	 * 解除绑定的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码。0表示从云推送解绑定成功；非0表示失败。
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		LogUtils.logError(TAG, "onUnbind.responseString-->" + responseString);
		// The unbind result is only logged; the bind tasks and cached account fields are left as
		// they are.
		if (errorCode == 0) {
			LogUtils.logInfo(TAG, "百度推送服务解除绑定Success");
		} else {
			LogUtils.logInfo(TAG, "百度推送服务解除绑定Fail");
		}
	}

	/**
	 * Replaced on each logged-in bind.
	 */
	private BaiduBindTask loginTask;
	/**
	 * Once set it stops further anonymous binds on this instance.
	 */
	private BaiduBindTask anonymousLoginTask;
	/**
	 * App account id, separate from the Baidu push user id that onBind receives.
	 */
	private long userId;
	private int accountType;
	private UserAccounts account;
	/**
	 * Keeps its earlier value when the account type matches none of the checks in onBind.
	 */
	private String token;
}
