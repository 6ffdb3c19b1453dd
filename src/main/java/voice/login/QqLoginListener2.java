/*
 * QQ sign-in listener for LoginUtil that passes each event to QqUiListener first. On a non-null
 * result it builds a QQ UserAccount from the inherited openId, accessToken and expireTime fields,
 * shows progress and starts the server login task. A cancel maps to onLoginFailed, while an error
 * or a null result maps to onLoginError.
 */
package voice.login;

import com.almefen.network.task.UserAccountLoginTask;

import voice.entity.AccountType;
import voice.entity.UserAccount;
import voice.util.ToolUtil;

final class QqLoginListener2 extends QqUiListener {
    final LoginUtil loginUtil;

    QqLoginListener2(LoginUtil loginUtil){
        super();
        this.loginUtil = loginUtil;
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        loginUtil.onLoginFailed();
    }

    @Override
    public final void onComplete(Object paramObject) {
        super.onComplete(paramObject);
        if (paramObject != null) {
            String str = ToolUtil.getDeviceId2(loginUtil.activity);
            UserAccount localUserAccount = new UserAccount(AccountType.QQ, this.openId, this.accessToken, this.expireTime);
            loginUtil.showProgress();
            new UserAccountLoginTask(loginUtil.handler, localUserAccount, str).execute();
        }
        else {
            loginUtil.onLoginError();
        }
    }

    @Override
    public final void onError(com.tencent.tauth.UiError paramUiError) {
        super.onError(paramUiError);
        loginUtil.onLoginError();
    }
}
