/*
 * Logs a user in with name, password, verify code and device id, builds the logged-in account from
 * the JSON reply, and reports back through the caller's Handler. doLogin runs wholly on the
 * background thread. It makes the account current, posts the login result message, sends any
 * daily-task data through FeedSender, and decides whether a daily-task reward is shown now or left
 * in GlobalState for the Home screen. onPostExecute then schedules the reward dialog through
 * LoginResultHandler two seconds later and asks the floating props button to refresh.
 */
package com.almefen.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import voice.entity.AccountType;
import voice.entity.DailyTaskResult;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.propsbag.FloatingBagButton;
import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.network.feed.FeedSender;

public final class LoginBySelfTask extends AsyncTask {
	private Context context;
	private Handler handler;
	private String userName;
	private String password;
	private String verifyCode;
	private String deviceId;
	/**
	 * Filled from the "login_user_info" object. It is the account made current and sent as
	 * message.obj, and it stays null when that object is absent.
	 */
	private UserAccounts userAccounts = null;
	
    public int requestType;
	
    /**
     * Built in the constructor with the no-argument Handler constructor, so it is tied to the
     * Looper of the thread that creates the task, and that thread must have one.
     */
    private Handler uiHandler;

	public LoginBySelfTask(Context context, Handler handler, String userName,
			String password, String verifyCode, String deviceId, int requestType) {
		this.uiHandler = new LoginResultHandler(this);
		this.context = context;
		this.handler = handler;
		this.userName = userName;
		this.password = password;
		this.verifyCode = verifyCode;
		this.deviceId = deviceId;
		this.requestType = requestType;
	}
	
	/**
	 * Returns the daily-task result that onPostExecute should show. It returns null when there is
	 * none, when the request failed, or when the result was handed to GlobalState for later
	 * display.
	 */
	private DailyTaskResult doLogin() {
		int errorCode = 0;
		String urlString = ApiUrls.apiBase + ApiUrls.loginV17Path;
		// Every value is passed through URLEncoder.encode, which throws on null, so none of
		// userName, password, verifyCode or deviceId may be null.
		String ParamsString = "?name=" + URLEncoder.encode(this.userName)
		        + "&pwd=" + URLEncoder.encode(this.password)
		        + "&vcode=" + URLEncoder.encode(this.verifyCode)
		        + "&deviceid=" + URLEncoder.encode(this.deviceId); // 自主登录
		LogUtils.logVerbose("LoginBySelfTask", "url-->" + urlString);
		HttpRequest httpRequest = HttpRequest.create(NetUtils.buildUrl(urlString, ParamsString));
		httpRequest.setTimeout(20000);
		String jsonResult = httpRequest.execute();
        DailyTaskResult dtResult = null;
        DailyTaskResult resultToShow = null;
		// A cancelled task or an empty response skips all parsing; it only posts 20179 from the
		// else branch at the end.
		if (!isCancelled() && !TextUtils.isEmpty(jsonResult)) {
			JSONObject jsonObject = NetUtils.parseJson(jsonResult);
			try {
		        LogUtils.logVerbose("sunnyfox",
		                "LoginBySelfTask.jsonObject-->" + ((jsonObject == null) ? "null"
		                        : jsonObject.toString()));
		            String errorCodeString = (jsonObject == null) ? "00000:failed" : jsonObject
		                    .getString("errorcode");
		            if ("00000:ok".equals(errorCodeString)) { // 成功
		                JSONObject result = jsonObject.optJSONObject("result");
		                if (result != null) {

		                    JSONObject lui_json = result.optJSONObject("login_user_info");
		                    // 登陆用户的信息
		                    if (lui_json != null) {
		                        userAccounts = new UserAccounts(lui_json);
		                        // A userId of 0 or less sets errorCode to 10000. Only a positive
		                        // id gets the typed password and login name copied into the
		                        // object, but the object is kept either way.
		                        if (userAccounts.userId > 0) {
		                            userAccounts.pwd = this.password;
		                            userAccounts.login_name = this.userName;
		                        } else
		                            errorCode = 10000;
		                    }

		                    // 增加QQ帐号的绑定信息
		                    JSONObject accountJson = null;
		                    UserAccount accountObject = null;
		                    accountJson = result.optJSONObject("tencent_account");
		                    // Each of the four third-party blocks follows one rule: an account
		                    // counts as bound when its nickname has at least two characters,
		                    // otherwise that account type is unbound. For example, a one-character
		                    // nickname unbinds QQ.
		                    if (accountJson != null) {
		                        accountObject = new UserAccount(accountJson);
		                        // 有昵称时视为绑定成功
		                        if (accountObject.nickname.length() >= 2) {
		                            accountObject.type = AccountType.QQ;
		                            userAccounts.bindAccount(accountObject);
		                        } else
		                            userAccounts.unbindAccount(AccountType.QQ);
		                    }

		                    // 增加微博帐号的绑定信息
		                    accountJson = null;
		                    accountObject = null;
		                    accountJson = result.optJSONObject("sinaweibo_account");
		                    if (accountJson != null) {
		                        accountObject = new UserAccount(accountJson);
		                        // 有昵称时视为绑定成功
		                        if (accountObject.nickname.length() >= 2) {
		                            accountObject.type = AccountType.SINA;
		                            userAccounts.bindAccount(accountObject);
		                        } else
		                            userAccounts.unbindAccount(AccountType.SINA);
		                    }

		                    // 增加微信帐号的绑定信息
		                    accountJson = null;
		                    accountObject = null;
		                    accountJson = result.optJSONObject("weixin_account");
		                    if (accountJson != null) {
		                        accountObject = new UserAccount(accountJson);
		                        // 有昵称时视为绑定成功
		                        if (accountObject.nickname.length() >= 2) {
		                            accountObject.type = AccountType.WEIXIN;
		                            userAccounts.bindAccount(accountObject);
		                        } else
		                            userAccounts.unbindAccount(AccountType.WEIXIN);
		                    }
		                    
		                    // 增加facebook帐号的绑定信息
		                    accountJson = null;
		                    accountObject = null;
		                    accountJson = result.optJSONObject("facebook_account");
		                    if (accountJson != null) {
		                        accountObject = new UserAccount(accountJson);
		                        // 有昵称时视为绑定成功
		                        if (accountObject.nickname.length() >= 2) {
		                            accountObject.type = AccountType.FACEBOOK;
		                            userAccounts.bindAccount(accountObject);
		                        } else
		                            userAccounts.unbindAccount(AccountType.FACEBOOK);
		                    }

		                    // 返回日常任务
		                    if (!result.isNull("usernewsocreadd")) {
		                        // Set only when "usernewsocreadd" is present and not JSON null.
		                        // Every later daily-task step depends on dtResult being non-null.
		                        JSONObject jtaskinfo = result.optJSONObject("usernewsocreadd");
                                dtResult = new DailyTaskResult(1, jtaskinfo);
		                    }
		                }

		            } else if ("00000:failed".equals(errorCodeString))
		                errorCode = 10000;
		            else
		                errorCode = jsonObject.getInt("errorcode");
		    } catch (Exception e) {
		            e.printStackTrace();
		            errorCode = 10000;
		    }
		    // Runs after the try even when errorCode is non-zero, so any parsed account becomes
		    // the current user and sets GlobalState.popNewGiftsCount from its coin value.
		    if (userAccounts != null) {
		            GlobalState.popNewGiftsCount = userAccounts.coin;
		            LocalUsers.getInstance().setCurrentUser(userAccounts);
		    }
		    // Posted from the background thread. The caller's Handler receives it on its own
		    // Looper, with 20109 on success and the account in obj.
		    Message message = handler.obtainMessage();
		    message.what = (errorCode == 0) ? 20109
		            : errorCode;
		    message.arg1 = 1;
		    message.obj = userAccounts;
		    handler.sendMessage(message);
		    if (dtResult != null) {
	            FeedSender mSender = new FeedSender();
	            mSender.send(dtResult.taskData, 0);
		    }
	    
            // A positive score with no Home activity open is parked in
            // GlobalState.currentUserInfo, and null is returned. Otherwise dtResult, which may be
            // null or have score 0, goes on to onPostExecute.
            if (dtResult != null && dtResult.score > 0
                    && AppStatus.getActivity("Home") == null) {
                LogUtils.logVerbose("LoginBySelfTask", "起始页每日首次登录，延迟到Home界面显示每日登录任务完成" + dtResult);
                GlobalState.currentUserInfo = dtResult;
            }else {
                // 交给 onPostExecute 显示
                resultToShow = dtResult;
            }
		} else handler.sendEmptyMessage(20179);
		return resultToShow;
	}
	
	@Override
    protected final Object doInBackground(Object... params) {
	    return doLogin();
	}
	
	@Override
    protected final void onPostExecute(Object result) {
        DailyTaskResult dtResult = (DailyTaskResult) result;
        super.onPostExecute(dtResult);

        // Only a positive score schedules the dialog, as message 1 delivered 2000 ms later on
        // uiHandler. For example, a result parked in GlobalState arrives here as null and
        // schedules nothing.
        if(dtResult != null && dtResult.score > 0){
            // 延迟显示每日登录奖励
            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(1,result),2000);
        }
        // Sits outside the score check, so it runs after every login attempt that reaches
        // onPostExecute, successful or not.
        FloatingBagButton.getInstance(AppStatus.currentActivity).requestProps();
    }
}
