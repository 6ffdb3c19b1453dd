/*
 * Routes third-party account actions to one of four provider helpers, chosen by an AccountType.
 * The constructor gives all four helpers the same Activity and Handler, so their results arrive as
 * Handler messages. loginWith and checkLogin store the chosen type in accountType. unbindAccount,
 * onActivityResult and logout then switch on that stored value, so one of the first two must run
 * before them, or switching on a null enum throws. bindOrUnbind starts a server unbind and opens a
 * progress dialog, which showBindFailed, showUnbindFailed or dismissProgress later cancel.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;

import com.almefen.network.task.UserAccountUnBindTask;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

public final class AccountBindManager {
    public WeChatManager weChatManager;
    public FacebookShare facebookManager;
    private SinaShareHelper sinaManager;
    private QqShareManager qqManager;
    /**
     * Loading dialog opened by bindOrUnbind. At most one is held, and the field is set back to
     * null each time it is cancelled.
     */
    private Dialog progressDialog;

    /**
     * Provider last chosen by loginWith or checkLogin. unbindAccount, onActivityResult and logout
     * all read it.
     */
    private AccountType accountType;
    private Activity activity;
    private Handler handler;

    /**
     * The QQ, WeChat and Facebook helpers come from static factories, while the Sina helper is
     * constructed here. WeChatManager.init returns its one shared instance after rebinding it to
     * this Activity and Handler.
     */
    public AccountBindManager(Activity paramActivity, Handler paramHandler) {
        this.handler = paramHandler;
        this.activity = paramActivity;
        this.sinaManager = new SinaShareHelper(this.activity, this.handler);
        this.qqManager = QqShareManager.initWithHandler(this.activity, this.handler);
        this.weChatManager = WeChatManager.init(this.activity, this.handler);
        this.facebookManager = FacebookShare.getInstance(this.activity, this.handler);
    }

    /**
     * Starts an interactive login for the given provider after setting a flag on its helper; types
     * outside the four cases do nothing. The FACEBOOK case has no body, so it leaves the switch
     * and runs the two lines after it. Every other case returns inside the switch. For WEIXIN,
     * isRebinding true makes WeChatBindCallback bind locally and log in instead of running
     * UserAccountBindTask. The bind tag also makes WeChatManager register its bind receiver.
     */
    public final void loginWith(AccountType paramAccountType) {
        this.accountType = paramAccountType;
        switch (this.accountType) {
            default:
                return;
            case SINA:
                this.sinaManager.tokenExpired = true;
                this.sinaManager.authorize();
                return;
            case QQ:
                this.qqManager.isBinding = true;
                this.qqManager.requestLogin();
                return;
            case WEIXIN:
                this.weChatManager.isRebinding = true;
                this.weChatManager.requestLogin("wechat_happychang_bind");
                return;
            case FACEBOOK:
        }
        this.facebookManager.tokenExpired = true;
        this.facebookManager.login();
    }

    /**
     * Notifies the helper for the stored accountType and shows a long toast with a
     * provider-specific string resource. As in loginWith, FACEBOOK reaches the code after the
     * switch.
     */
    public final void unbindAccount() {
        switch (this.accountType) {
            default:
                return;
            case SINA:
                this.sinaManager.onAuthComplete(false);
                ToastUtil.showLongToastRes(this.activity, 2131165598);
                return;
            case QQ:
                this.qqManager.onAuthError(false);
                ToastUtil.showLongToastRes(this.activity, 2131165597);
                return;
            case WEIXIN:
                this.weChatManager.returnToApp();
                ToastUtil.showLongToastRes(this.activity, 2131165599);
                return;
            case FACEBOOK:
        }
        this.facebookManager.onShareFailed(false);
        ToastUtil.showLongToastRes(this.activity, 2131165600);
    }

    /**
     * Delegates the bind check to the provider's helper and passes paramBoolean straight through.
     * For WEIXIN, if no token is stored, true shows a confirm dialog and false starts a login.
     * Unlisted types return false. The type is also stored for later calls.
     */
    public final boolean checkLogin(AccountType paramAccountType, boolean paramBoolean) {
        boolean bool = false;
        this.accountType = paramAccountType;
        switch (this.accountType) {
            default:
                return bool;
            case SINA:
                bool = this.sinaManager.checkBind2(paramBoolean);
                return bool;
            case QQ:
                bool = this.qqManager.checkBind(paramBoolean);
                return bool;
            case WEIXIN:
                bool = this.weChatManager.checkBind(paramBoolean);
                return bool;
            case FACEBOOK:
        }
        bool = this.facebookManager.isTokenValid(paramBoolean);
        return bool;
    }

    /**
     * SINA and FACEBOOK receive the request code, result code and data. QQ only has release
     * called. WEIXIN and other types hit default and do nothing.
     */
    public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        switch (this.accountType) {
            default:
                return;
            case SINA:
                if (this.sinaManager != null) {
                    this.sinaManager.onActivityResult(paramInt1, paramInt2, paramIntent);
                }
                return;
            case QQ:
                if (this.qqManager != null) {
                    this.qqManager.release();
                }
                return;
            case FACEBOOK:
        }
        if (this.facebookManager != null)
            this.facebookManager.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    public final void bindOrUnbind(AccountType paramAccountType) {
        // When the target is the account type the user logged in with, only a toast is shown, so
        // that type is never unbound here.
        if (LocalUsers.getInstance().currentUser.accounttypeid == paramAccountType.getTypeId()) {
            ToastUtil.showToastRes(this.activity, 2131165606);
            return;
        }
        // Any earlier loading dialog is cancelled first so that only one is held. Without an
        // Activity, no dialog is shown.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
            this.progressDialog = null;
        }
        if (this.activity != null) {
            this.progressDialog = DialogFactory.showLoadingDialog(this.activity, this
                    .activity.getString(2131165603));
        }
        // RENREN is removed only locally and reported at once with Handler message 20105. There is
        // no server call, and the dialog is left open here.
        if (paramAccountType == AccountType.RENREN) {
            LocalUsers.getInstance().removeAccount(paramAccountType);
            this.handler.sendEmptyMessage(20105);
            return;
        }
        UserAccounts localUserAccounts = LocalUsers.getInstance().currentUser;
        // On refusal, showUnbindFailed closes the dialog with a toast. Otherwise the task sends
        // the user id, the login type id, the linked accountId and the target type id, and reports
        // through the Handler.
        if (localUserAccounts.canUnbindAccount(paramAccountType)) {
            UserAccount localUserAccount = localUserAccounts.getUserAccount(paramAccountType);
            new UserAccountUnBindTask(this.handler, LocalUsers.getCurrentUserIdString(), localUserAccounts
                    .accounttypeid, localUserAccount.accountId, paramAccountType.getTypeId()).execute(new Void[0]);
            return;
        }
        showUnbindFailed();
    }

    /**
     * Calls a per-provider method for the stored accountType. For WEIXIN, showShareFailed closes
     * the loading dialog and shows a toast.
     */
    public final void logout() {
        switch (this.accountType) {
            default:
                return;
            case SINA:
                this.sinaManager.onAuthError();
                return;
            case QQ:
                this.qqManager.onLoginCancelled();
                return;
            case WEIXIN:
                this.weChatManager.showShareFailed();
                return;
            case FACEBOOK:
        }
        this.facebookManager.onLoginCancelled();
    }

    public final void showBindFailed() {
        dismissProgress();
        ToastUtil.showToastRes(this.activity, 2131165604);
    }

    public final void showUnbindFailed() {
        dismissProgress();
        ToastUtil.showToastRes(this.activity, 2131165605);
    }

    /**
     * Only a dialog created while an Activity was present is ever held. Clearing the field lets
     * bindOrUnbind start from an empty state.
     */
    public final void dismissProgress() {
        if ((this.activity == null) || (this.progressDialog == null)) {
            return;
        }
        this.progressDialog.cancel();
        this.progressDialog = null;
    }
}
