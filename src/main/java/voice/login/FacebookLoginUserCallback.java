/*
 * Turns the Facebook user reply into a FACEBOOK UserAccount and starts the server login task,
 * which reports on LoginUtil's handler. A missing user or an empty id ends in onLoginError
 * instead, and session.h() is then skipped.
 */
package voice.login;

import android.text.TextUtils;

import com.facebook.bl;
import com.facebook.bx;
import com.facebook.by;
import com.almefen.network.task.UserAccountLoginTask;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.global.LogUtils;
import voice.util.ToolUtil;

final class FacebookLoginUserCallback implements bl {
	final FacebookLoginListener facebookLoginListener;
	private final by session;
	
	FacebookLoginUserCallback(FacebookLoginListener facebookLoginListener, by session){
		this.facebookLoginListener = facebookLoginListener;
		this.session = session;
	}
	
	@Override
    public final void a(com.facebook.c.j user, bx response) {
		LogUtils.logInfo("LoginUtil", "facebookListener---user===" + user);
		if (user == null || TextUtils.isEmpty(user.a())) {
			facebookLoginListener.loginUtil.onLoginError();
		} else {
			String uid = user.a();
        	String token = session.e();
        	// The expiry is converted from milliseconds to seconds by integer division. For
        	// example, 7200999 ms gives 7200.
        	long expire = (session.f().getTime()/1000);
			UserAccount uc = new UserAccount(AccountType.FACEBOOK, uid, 
					token, expire);
			new UserAccountLoginTask(facebookLoginListener.loginUtil.handler, 
					uc, ToolUtil.getDeviceId2(facebookLoginListener.loginUtil.activity)).execute();
			session.h();
		}
	}
}
