/*
 * Handles the result of exchanging a WeChat authorization code for an account. On failure it only
 * closes WeChatManager's loading dialog. On success without rebinding, UserAccountBindTask sends
 * the account to the server for the current user. When rebinding, the account is bound locally and
 * a login task runs only if the access token matches GlobalState.cachedFilter after trimming both.
 * Both tasks report through the manager's Handler.
 */
package voice.login;

import android.content.Context;

import com.almefen.network.task.UserAccountBindTask;
import com.almefen.network.task.UserAccountLoginTask;
import com.almefen.network.task.WeixinTokenCallback;

import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.GlobalState;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class WeChatBindCallback implements WeixinTokenCallback {
    final WeChatBindReceiver receiver;

    WeChatBindCallback(WeChatBindReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onFailure() {
        this.receiver.manager.dismissLoadingDialog();
    }

    @Override
    public final void onSuccess(UserAccount paramUserAccount) {
        if (!this.receiver.manager.isRebinding) {
            new UserAccountBindTask(this.receiver.manager.handler, LocalUsers.getCurrentUserIdString(), LocalUsers.getCurrentAccountType().getTypeId(), paramUserAccount).execute(new Void[0]);
            return;
        }
        // A null or different cached value ends with an error toast and no local change;
        // paramUserAccount.accessToken must not be null.
        if ((GlobalState.cachedFilter != null) && (GlobalState.cachedFilter.trim().equals(paramUserAccount.accessToken.trim()))) {
            UserAccounts localUserAccounts = LocalUsers.getInstance().currentUser;
            localUserAccounts.bindAccount(paramUserAccount);
            LocalUsers.getInstance().setCurrentUser(localUserAccounts);
            ToastUtil.showToastRes(this.receiver.manager.activity, 2131165596);
            new UserAccountLoginTask(this.receiver.manager.handler, paramUserAccount, ToolUtil.getDeviceId2((Context) this.receiver.manager.activity)).execute(new Void[0]);
            return;
        }
        this.receiver.manager.dismissLoadingDialog();
        ToastUtil.showToastRes(this.receiver.manager.activity, 2131165602);
    }
}
