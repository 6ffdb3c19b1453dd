/*
 * Sina Weibo authorization listener for LoginUtil. The Bundle overload builds a b_2 from the
 * returned token and expires_in. When b_2's a() check passes, it shows progress, starts a server
 * login with a SINA UserAccount and calls followOfficialAccount. The no-argument overload maps to
 * onLoginFailed, while the exception overload and a failed check map to onLoginError.
 */
package voice.login;

import android.os.Bundle;

import com.almefen.network.task.UserAccountLoginTask;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.global.LogUtils;
import voice.util.ToolUtil;

final class SinaLoginListener implements com.sina.weibo.sdk.a.c_2 {
	final LoginUtil loginUtil;
	
	SinaLoginListener(LoginUtil loginUtil) {
		this.loginUtil = loginUtil;
	}
	
	@Override
	public final void a() {
		LogUtils.logError("LoginUtil", "sina weibo login cancel.");
		loginUtil.onLoginFailed();
	}
	
	@Override
	public final void a(Bundle paramBundle) {
		LogUtils.logVerbose("LoginUtil", "sina weibo login onComplete.");
		String uid = paramBundle.getString("uid");//sina uid
    	String token = paramBundle.getString("access_token");
    	String expire = paramBundle.getString("expires_in");
    	String deviceId = ToolUtil.getDeviceId2(loginUtil.activity);
		com.sina.weibo.sdk.a.b_2 accessToken = new com.sina.weibo.sdk.a.b_2(token, expire);
		if (accessToken.a()) {
			// The value of c() is divided by 1000 before storage. For example, 3600000 becomes
			// 3600.
			long expires = accessToken.c()/1000;
			UserAccount userAccount = new UserAccount(AccountType.SINA, 
					uid, token, expires);
			loginUtil.showProgress();
			new UserAccountLoginTask(loginUtil.handler, userAccount, deviceId).execute();
			// Runs right after the login task is started, without waiting for its result.
			ToolUtil.followOfficialAccount(accessToken);
		} else {
			LogUtils.logError("LoginUtil", "accessToken.isSessionValid() == false");
			loginUtil.onLoginError();
		}
    }
	
	@Override
	public final void a(com.sina.weibo.sdk.b.c_2 exception) {
		loginUtil.onLoginError();
	}
}
