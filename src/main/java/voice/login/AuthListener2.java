/*
 * Receives the Weibo authorization result for SinaShareHelper and reports back through its
 * onAuthError, onAuthComplete and handler. A cancel goes to onAuthError, while an error or a token
 * that fails its validity check goes to onAuthComplete(true). A valid token becomes a Sina
 * UserAccount. helper.tokenExpired then decides what happens to it: either it is bound to the
 * current user through UserAccountBindTask, or, after re-authorization, it is checked against
 * GlobalState.cachedKeyword and used to log in again.
 */
package voice.login;

import android.os.Bundle;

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

/**
 * Default Weibo authorization callback of SinaShareHelper: binds the new Sina account, or when the
 * token had expired, accepts it only if it is the Sina account already bound.
 */
final class AuthListener2 implements com.sina.weibo.sdk.a.c_2 {
	final SinaShareHelper helper;

	AuthListener2(SinaShareHelper sinaShareHelper) {
		this.helper = sinaShareHelper;
	}

	@Override
	public final void a() {
		LogUtils.logError("SinaShare", "sina weibo auth cancel.");
		helper.onAuthError();
	}

	@Override
	public final void a(Bundle values) {
		String uid = values.getString("uid");
		String token = values.getString("access_token");
		com.sina.weibo.sdk.a.b_2 accessToken = new com.sina.weibo.sdk.a.b_2(token, values.getString("expires_in"));
		if (!accessToken.a()) {
			LogUtils.logError("SinaShare", "accessToken.isSessionValid() == false");
			helper.onAuthComplete(true);
			return;
		}
		UserAccount userAccount = new UserAccount(AccountType.SINA, uid, token, accessToken.c() / 1000);
		// The account is bound only if the token had not expired; the bind task's answer goes to
		// helper.handler.
		if (!helper.tokenExpired) {
			helper.showProgressDialog();
			new UserAccountBindTask(helper.handler, LocalUsers.getCurrentUserIdString(), LocalUsers.getCurrentAccountType().getTypeId(), userAccount).execute(new Void[0]);
		} else if (GlobalState.cachedKeyword == null || !GlobalState.cachedKeyword.trim().equals(uid.trim())) {
			// This is reached when the token had expired and either nothing is cached or the
			// authorizing uid, trimmed, differs from cachedKeyword, so the account is not
			// accepted.
			ToastUtil.showToastRes(helper.activity, 2131165602);
		} else {
			// The same Sina account with a new token: stored locally, then logged in again.
			UserAccounts userAccounts = LocalUsers.getInstance().currentUser;
			userAccounts.bindAccount(userAccount);
			LocalUsers.getInstance().setCurrentUser(userAccounts);
			ToastUtil.showToastRes(helper.activity, 2131165596);
			new UserAccountLoginTask(helper.handler, userAccount, ToolUtil.getDeviceId2(helper.activity)).execute(new Void[0]);
		}
	}

	@Override
	public final void a(com.sina.weibo.sdk.b.c_2 exception) {
		LogUtils.logError("SinaShare", "sina weibo auth error: " + exception.getMessage());
		helper.onAuthComplete(true);
	}
}
