/*
 * Handles the user reply of the bind flow by building a FACEBOOK UserAccount from the reply's id
 * and from values read off the session. If FacebookShare has not flagged the stored token as
 * expired, a server bind task links the account to the signed-in user. If it has, the account is
 * bound locally and a fresh server login is started. The handler, activity and tokenExpired flag
 * all come from the FacebookShare reached through FacebookBindListener.
 */
package voice.login;

import android.text.TextUtils;

import com.facebook.bl;
import com.facebook.bx;
import com.facebook.by;
import com.almefen.network.task.UserAccountBindTask;
import com.almefen.network.task.UserAccountLoginTask;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class FacebookBindUserCallback implements bl {
	final FacebookBindListener bindListener;
	private final by session;
	
	FacebookBindUserCallback(FacebookBindListener shareHelper, by session){
		this.bindListener = shareHelper;
		this.session = session;
	}
	
	@Override
    public final void a(com.facebook.c.j user, bx response) {
		LogUtils.logInfo("FaceBookShare","bindListener---user==="+user);
		// A null user or an empty id ends the flow through onShareFailed with a toast, and
		// session.h() is then not called.
		if (user == null || TextUtils.isEmpty(user.a())) {
			bindListener.facebookShare.onShareFailed(true);
		} else {
			String uid = user.a();//uid;
        	String token = session.e();
        	// The Date from session.f() is in milliseconds and is divided down to seconds, the
        	// unit FacebookShare.isTokenValid compares against. For example, 90500 ms is stored as
        	// 90.
        	long expire = (session.f().getTime()/1000);
        	UserAccount uc = new UserAccount(AccountType.FACEBOOK, uid, token, expire);
        	// This path leaves the progress dialog open. It passes the current user's id and
        	// account type id to the bind task, which reports through FacebookShare's handler.
        	if (!bindListener.facebookShare.tokenExpired) {
        		new UserAccountBindTask(bindListener.facebookShare.handler, LocalUsers.getCurrentUserIdString(), 
            			LocalUsers.getCurrentAccountType().getTypeId(), uc).execute();
        	} else {
        		// On re-binding, the new token must equal GlobalState.cachedTitle once both are
        		// trimmed. A null cache or a mismatch only shows a toast and binds nothing.
        		if (GlobalState.cachedTitle == null 
        				|| !GlobalState.cachedTitle.trim().equals(uc.accessToken.trim())) {
        			ToastUtil.showToastRes(bindListener.facebookShare.activity, 2131165602);
        		} else {
        			//FB绑定
        			UserAccounts accounts = LocalUsers.getInstance().currentUser;
            		accounts.bindAccount(uc);
            		LocalUsers.getInstance().setCurrentUser(accounts);
        			
            		ToastUtil.showToastRes(bindListener.facebookShare.activity, 2131165596);
            	    new UserAccountLoginTask(bindListener.facebookShare.handler, uc, ToolUtil.getDeviceId2(bindListener.facebookShare.activity)).execute();
        		}
    			bindListener.facebookShare.dismissProgress();
        	}
        	// Runs on both the bind path and the re-bind path, once a user id was present.
        	session.h();
		}
    }
}
