/*
 * Receives the result of a Tencent login started by QqShareManager.requestLogin and reports back
 * to that manager. A cancel ends the flow with a toast and a handler message. An error either ends
 * the flow (negative codes) or shows a re-authorise dialog chosen through QqErrorType. On success
 * the inherited openId, token and expiry fields are wrapped in a UserAccount, which is either sent
 * to the server as a bind request or bound locally and used to log in.
 */
package voice.login;

import android.content.Context;

import com.tencent.tauth.UiError;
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

final class QqLoginListener extends QqUiListener {
    final QqShareManager manager;

    QqLoginListener(QqShareManager qqShareManager) {
        manager = qqShareManager;
	}

	@Override
    public final void onCancel() {
        super.onCancel();
        manager.onLoginCancelled();
    }

    @Override
    public final void onComplete(Object obj) {
        // The superclass call comes first; the inherited openId, accessToken, expireTime and
        // expiresIn fields are read only after it.
        super.onComplete(obj);
        LogUtils.logVerbose("TencentShare", "onComplete=================>");
        LogUtils.logVerbose("TencentShare", "AccountType.QQ== openId->" + this.openId + ",expires_in-->" + this.expiresIn);
        if (obj != null) {
            UserAccount userAccount = new UserAccount(AccountType.QQ, this.openId, this.accessToken, this.expireTime);
            LogUtils.logVerbose("TencentShare", "expires_in = " + LogUtils.formatDate(this.expiresIn, "yyyy-MM-dd HH:mm:ss"));
            // isBinding false means a fresh bind: a loading dialog is shown and the bind task
            // reports to the manager's handler. When isBinding is true (checkTokenValid sets it on
            // expiry), the new openId must equal GlobalState.cachedSearchText after trimming;
            // otherwise only a toast is shown.
            if (!manager.isBinding) {
                manager.showLoadingDialog();
                new UserAccountBindTask(manager.handler, LocalUsers.getCurrentUserIdString(), LocalUsers.getCurrentAccountType().getTypeId(), userAccount).execute(new Void[0]);
            } else if (GlobalState.cachedSearchText == null || !GlobalState.cachedSearchText.trim().equals(this.openId.trim())) {
                ToastUtil.showToastRes(manager.activity, 2131165602);
            } else {
                UserAccounts userAccounts = LocalUsers.getInstance().currentUser;
                userAccounts.bindAccount(userAccount);
                LocalUsers.getInstance().setCurrentUser(userAccounts);
                ToastUtil.showToastRes(manager.activity, 2131165592);
                new UserAccountLoginTask(manager.handler, userAccount, ToolUtil.getDeviceId2((Context) manager.activity)).execute(new Void[0]);
            }
        }
    }

    @Override
    public final void onError(UiError error) {
		super.onError(error);
		LogUtils.logVerbose("TencentShare",
				"onError================= >" + error.errorCode);
		// Negative codes go to onAuthError with a toast; other codes pick a prompt, for example
		// 100014 gives TOKEN_EXPIRES.
		if (error.errorCode < 0) {
			this.manager.onAuthError(true);
		} else {
			this.manager.showErrorDialog(QqErrorType.fromCode(error.errorCode));
		}
	}
}
