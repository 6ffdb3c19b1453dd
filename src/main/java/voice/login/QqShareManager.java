/*
 * Process-wide singleton that holds the Tencent SDK object, the current activity and a result
 * handler, and drives QQ login, bind checks and sharing to Qzone and Tencent Weibo. One of the
 * three static init methods must run before other calls so that activity and tencent are set; the
 * Tencent object is created once and reused. Share calls first run checkBind, which reads the
 * current local user's QQ account, checks its expiry and loads its openId and token into the SDK.
 * Failures lead to an error dialog or to requestLogin, whose outcome comes back through
 * QqLoginListener into onAuthError, onLoginCancelled and showLoadingDialog.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.almefen.model.ShareInfo;
import voice.util.DialogFactory;

import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

public final class QqShareManager {
    /**
     * activity, handler and loginDialog are package-visible so the listener classes can read them;
     * every init call replaces activity.
     */
    Activity activity;
    Handler handler;
    Dialog loginDialog;
    /**
     * Set when an expired token triggers re-authorisation; QqLoginListener then binds the account
     * locally instead of sending a bind request.
     */
    public boolean isBinding;

    private static QqShareManager instance = new QqShareManager();
    private Tencent tencent;
    private UserAccounts userAccounts;
    private Dialog loadingDialog;
    private com.tencent.c.a_2 tweiboShare = null;
    private QqUiListener qqListener = new QqLoginListener(this);
    private ModuleMarker tweiboListener = new TweiboCallbackImpl(this);
    /**
     * Listener passed to tencent.login; once requestLogin fills it with the default qqListener it
     * stays set until initWithListener replaces it.
     */
    private QqUiListener loginListener;
    private final int shareRequestCode = 10001;
    private final int loginRequestCode = 10002;
    private final int singleMode = 1;
    private final int multiMode = 2;

    private QqShareManager() {
    }

    public static QqShareManager getInstance() {
        return instance;
    }

    /**
     * Sets the handler that receives message 22 from onAuthError and 23 from onLoginCancelled;
     * loginListener is left alone, so a listener from an earlier initWithListener call stays in
     * use.
     */
    public static QqShareManager initWithHandler(Activity activity, Handler handler) {
        instance.activity = activity;
        instance.handler = handler;
        if(instance.tencent == null) {
        	instance.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", instance.activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * Unlike initWithHandler this leaves handler unchanged, so the handler messages are sent only
     * if a handler was set earlier.
     */
    public static QqShareManager initWithListener(Activity activity, QqUiListener qqListener) {
        instance.activity = activity;
        instance.loginListener = qqListener;
        if(instance.tencent == null) {
        	instance.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", instance.activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * The dialog is kept in loginDialog so QqErrorDialogClickListener can cancel it after starting
     * login; any exception while building it is swallowed and printed only in debug builds.
     */
    void showErrorDialog(QqErrorType qqErrorType) {
        try {
            this.activity.getString(2131165239);
            String str = qqErrorType.message;
            this.loginDialog = DialogFactory.showConfirmDialog(this.activity, str, new QqErrorDialogClickListener(this));
        } catch (Exception e) {
            if (AppStatus.isDebug) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the singleton to whatever activity AppStatus reports as current, keeping the existing
     * handler and listener.
     */
    public static QqShareManager getInstanceForApp() {
        instance.activity = AppStatus.currentActivity;
        if (instance.tencent == null) {
            instance.tencent = Tencent.createInstance("YOUR_QQ_APP_ID", instance.activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the stored QQ account only when its access token is non-empty, otherwise null. If
     * there is no local user, a login check runs; if the token is missing, z true shows the UNBIND
     * dialog and z false starts a login.
     */
    private UserAccount getQqAccount(boolean z) {
        UserAccount userAccount = null;
        this.userAccounts = LocalUsers.getInstance().currentUser;
        if (this.userAccounts == null) {
            try {
                new LoginUtil(this.activity).checkLogin();
            } catch (Exception e) {
                if (AppStatus.isDebug) {
                    e.printStackTrace();
                }
            }
        } else {
            UserAccount account = this.userAccounts.getUserAccount(AccountType.QQ);
            if (account == null || TextUtils.isEmpty(account.accessToken)) {
                if (z) {
                    showErrorDialog(QqErrorType.UNBIND);
                } else {
                    requestLogin();
                }
            } else {
                userAccount = account;
            }
        }
        return userAccount;
    }

    private void dismissLoading() {
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
            this.loadingDialog = null;
        }
    }

    /**
     * Sharing goes ahead only when checkBind passes, tencent.c() is non-empty and tencent.b() is
     * true; otherwise listener is not passed to the SDK. shareWay 1 shares imagePath and any other
     * value shares filePath.
     */
    public final void shareToQzone(IUiListener listener, ShareInfo shareInfo) {
        if (shareInfo == null || !checkBind(false)) {
            LogUtils.logError("TencentShare", "publishQZoneShare2 shareInfo == null || !checkBind(false)");
        } else if (this.tencent != null && !TextUtils.isEmpty(this.tencent.c()) && this.tencent.b()) {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", this.singleMode);
            bundle.putString("title", "欢唱");
            bundle.putString("summary", shareInfo.comment);
            bundle.putString("targetUrl", shareInfo.summary);
            bundle.putString("imageUrl", shareInfo.shareWay == this.singleMode ? shareInfo.imagePath : shareInfo.filePath);
            bundle.putString("appName", "欢唱");
            this.tencent.shareToQzone(this.activity, bundle, listener);
        }
    }

    /**
     * j is an expiry time in epoch seconds. Example: with j = 1000 and the clock at 1000 s the
     * difference is 0, which counts as expired; with z true this also sets isBinding and shows the
     * TOKEN_EXPIRES dialog.
     */
    public final boolean checkTokenValid(long j, boolean z) {
        boolean z2 = true;
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long j2 = j - currentTimeMillis;
        LogUtils.logVerbose("TencentShare", "expiresTime-->" + j);
        LogUtils.logVerbose("TencentShare", "currentTime-->" + currentTimeMillis);
        LogUtils.logVerbose("TencentShare", "expire-->" + j2);
        if (j2 <= 0) {
            if (z) {
                this.isBinding = true;
                showErrorDialog(QqErrorType.TOKEN_EXPIRES);
            }
            z2 = false;
        }
        return z2;
    }

    /**
     * checkBind always passes true to checkTokenValid, so an expired token shows the dialog
     * whatever z is; z only affects the missing-account case in getQqAccount.
     */
    public final boolean checkBind(boolean z) {
        boolean z2 = false;
        UserAccount qqAccount = getQqAccount(z);
        if (qqAccount != null && checkTokenValid(qqAccount.expireTime, true)) {
            // Credentials are copied into the SDK only while tencent.c() is empty, so values
            // already held by the SDK are kept.
            if (this.tencent != null && TextUtils.isEmpty(this.tencent.c())) {
                this.tencent.setOpenId(qqAccount.openId);
                this.tencent.setAccessToken(qqAccount.accessToken, String.valueOf(qqAccount.expireTime));
            }
            z2 = true;
        }
        return z2;
    }

    public final void shareToTweibo(IUiListener listener, ShareInfo shareInfo) {
        if (shareInfo == null || !checkBind(false)) {
            LogUtils.logError("TencentShare", "publishTWeiBoShare2 shareInfo == null || !checkBind(false)");
        } else if (this.tencent != null && !TextUtils.isEmpty(this.tencent.c()) && this.tencent.b()) {
            this.tweiboShare = new com.tencent.c.a_2(this.activity, this.tencent.d());
            switch (shareInfo.shareWay) {
                case 1:
                    String str = shareInfo.imagePath;
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                    String str2 = shareInfo.filePath;
                    break;
            }
            try {
                if (shareInfo.isShareTWeibo) {
                    this.tweiboShare.a(shareInfo.content, listener);
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public final void onAuthError(boolean z) {
        dismissLoading();
        if (z) {
            ToastUtil.showToastRes(this.activity, 2131165593);
        }
        if (this.handler != null) {
            this.handler.sendEmptyMessage(22);
        }
    }

    /**
     * Falls back to qqListener, so a login started after initWithHandler ends up in
     * QqLoginListener. tencent is dereferenced, so an init method must have run first.
     */
    public final void requestLogin() {
        if(loginListener==null){
        	loginListener=qqListener;
        }
        this.tencent.a();
        this.tencent.login(this.activity, "get_simple_userinfo, add_share,add_topic,list_album,upload_pic,add_album,add_t,add_pic_t", this.loginListener);
    }

    public final void release() {
        if (this.tencent != null) {
            Tencent tencent = this.tencent;
        }
    }

    public final void onBindSuccess() {
        dismissLoading();
        ToastUtil.showToastRes(this.activity, 2131165592);
    }

    public final void onLoginCancelled() {
        dismissLoading();
        ToastUtil.showToastRes(this.activity, 2131165601);
        if (this.handler != null) {
            this.handler.sendEmptyMessage(23);
        }
    }

    /**
     * Any earlier loading dialog is cancelled first, so loadingDialog tracks at most one dialog.
     */
    public final void showLoadingDialog() {
        dismissLoading();
        this.loadingDialog = DialogFactory.showLoadingDialog(this.activity, this.activity.getString(2131165340));
    }
}
