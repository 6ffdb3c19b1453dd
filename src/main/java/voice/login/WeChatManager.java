/*
 * Wraps the WeChat SDK in one shared instance used for sharing content and for the login that
 * binds a WeChat account. init stores the Handler and calls attachActivity, which rebuilds wxApi
 * and sets the three support flags from it. share and requestLogin do nothing until an Activity is
 * attached, and show a bind prompt while isSupportShare is false. share builds a WXMediaMessage
 * for one of four share ways and sends it. requestLogin can register WeChatBindReceiver, whose
 * callback uses the loading dialog, Activity and Handler kept here, and unregisterBindReceiver
 * later removes that registration.
 */
package voice.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.image.BitmapCache;
import app.image.EmojiParser;
import com.almefen.model.ShareInfo;
import com.almefen.network.ApiUrls;
import voice.util.DialogFactory;
import com.almefen.network.NetUtils;
import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.entity.UserAccount;
import voice.entity.UserAccounts;
import voice.global.AppStatus;
import voice.global.LogUtils;
import voice.util.DialogFactory;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

public final class WeChatManager {
    /**
     * Package-private so WeChatBindCallback can show toasts and read the device id through it.
     */
    Activity activity;
    private com.tencent.mm.sdk.openapi.e wxApi;
    private boolean isWxInstalled;
    private boolean isSupportShare;
    private boolean isSupportTimeline;
    /**
     * Handler that bind, login and return messages are reported on. init sets it, and
     * WeChatBindCallback passes it to its tasks.
     */
    Handler handler;
    private static final WeChatManager instance;
    private ShareInfo pendingShare;
    /**
     * Last prompt or confirm dialog shown. BindDialogClickListener cancels it after starting a
     * login.
     */
    Dialog bindDialog;
    private Dialog loadingDialog;
    /**
     * Public so AccountBindManager can set it before a bind login. WeChatBindCallback reads it to
     * pick local rebinding over a server bind, and nothing here resets it.
     */
    public boolean isRebinding;
    /**
     * Selects which text showBindPrompt uses. share sets it, and showBindPrompt clears it after
     * each use.
     */
    public boolean showRebindPrompt;
    private BroadcastReceiver bindReceiver;
    /**
     * Registration state for bindReceiver. receiverActivity remembers the Activity that
     * registered, so unregistering uses the same one even after attachActivity switches to
     * another.
     */
    private boolean isReceiverRegistered;
    private Activity receiverActivity;

    static {
        instance = new WeChatManager();
    }

    /**
     * isSupportShare starts false, so until attachActivity sets it, share and requestLogin show
     * the bind prompt instead of calling the SDK. Each instance builds its own receiver bound to
     * itself.
     */
    public WeChatManager() {
        this.isSupportTimeline = false;
        this.isRebinding = false;
        this.showRebindPrompt = false;
        this.isReceiverRegistered = false;
        this.bindReceiver = new WeChatBindReceiver(this);
    }

    public static WeChatManager getInstance() {
        return instance;
    }

    /**
     * Rebinds the shared instance to a new Handler and Activity. All callers of init share the
     * same state, including pendingShare, the dialogs and isRebinding.
     */
    public static WeChatManager init(Activity paramActivity, Handler paramHandler) {
        instance.handler = paramHandler;
        instance.attachActivity(paramActivity);
        return instance;
    }

    /**
     * Returns the current user's WEIXIN account only when its accessToken is non-empty; every
     * other path returns null after a side effect. With no current user, LoginUtil.checkLogin
     * runs. With no usable token, chk true shows a confirm dialog carrying UNBIND's text whose
     * button starts a bind login, while chk false starts the bind login at once. Exceptions from
     * these side effects are printed only in debug mode.
     */
    private UserAccount getWeiXinAccount(boolean chk) {
        UserAccount account = null;
        UserAccounts user = LocalUsers.getInstance().currentUser;
        if (user == null) {
            try {
                new LoginUtil(this.activity).checkLogin();
                return null;
            } catch (Exception e) {
                if (AppStatus.isDebug) {
                    e.printStackTrace();
                }
                return null;
            }
        } else {
            UserAccount _account;
            _account = user.getUserAccount(AccountType.WEIXIN);
            if (_account == null || TextUtils.isEmpty(_account.accessToken)) {
                if (chk) {
                    WeChatErrorCode errorCode = WeChatErrorCode.UNBIND;
                    try {
                        activity.getString(2131165239);
                        String message = errorCode.errorMessage;
                        bindDialog = DialogFactory.showConfirmDialog(activity, message, new BindDialogClickListener(this));
                        return null;
                    } catch (Exception e) {
                        if (AppStatus.isDebug) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                } else {
                    requestLogin("wechat_happychang_bind");
                    return null;
                }
            } else {
                account = _account;
            }
        }

        return account;
    }

    /**
     * Chooses one of two text resources by showRebindPrompt, then clears the flag so the next
     * prompt uses the other text unless share sets it again. The new dialog replaces bindDialog.
     */
    private void showBindPrompt() {
        String s = null;
        if (!this.showRebindPrompt)
            s = this.activity.getString(2131165451);
        else
            s = this.activity.getString(2131165450);
        String title = this.activity.getString(2131165452);
        this.showRebindPrompt = false;
        this.bindDialog = DialogFactory.showTitledDialog(this.activity, title, this.activity.getString(2131165235), s, new BindPromptClickListener(this));
    }

    /**
     * A null Activity only clears the field; wxApi and the flags keep their earlier values. The
     * three flags are only ever set to true here, so support found for one Activity stays recorded
     * for later ones.
     */
    public final void attachActivity(Activity activity) {
        this.activity = activity;
        if (this.activity != null) {
            wxApi = com.tencent.mm.sdk.openapi.o.a(activity, "YOUR_WECHAT_APP_ID", true);
            if (this.wxApi.a()) {
                this.isWxInstalled = true;
            }
            if (this.wxApi.b()) {
                isSupportShare = true;
            }
            if (this.wxApi.c() >= 553779201) {
                isSupportTimeline = true;
            }
            this.wxApi.a("YOUR_WECHAT_APP_ID");
        }
    }

    /**
     * Does nothing without an Activity, and without isSupportShare it shows the bind prompt with
     * showRebindPrompt set. Otherwise it stores sharedInfo as pendingShare, builds the message by
     * shareWay and sends it. Any shareWay other than 6, 2, 1 or 3 still sends a WXMediaMessage
     * with nothing set on it.
     */
    public final void share(ShareInfo sharedInfo, int i) {
        if (this.activity != null) {
            if (!isSupportShare) {
                showRebindPrompt = true;
                showBindPrompt();
            } else {
                pendingShare = sharedInfo;
                WXMediaMessage wxMsg = new WXMediaMessage();
                switch (pendingShare.shareWay) {
                    // History share built from historyInfo and boxInfo. It uses a music object
                    // when musicUrl is non-empty and a web page otherwise, both pointing at the
                    // history link. The thumbnail is the user's photo from BitmapCache, left unset
                    // when no bitmap comes back.
                    case 6: {
                        // "hisid=" plus the history id is encoded by NetUtils and placed in the
                        // link's code parameter without URL escaping.
                        String enPid = NetUtils.encode(String.valueOf("hisid=" + pendingShare.historyInfo.id));
                        String str5 = "";
                        // A history entry without a work (workId 0) leaves the link empty, and
                        // that empty link is still used as the page or music URL.
                        if (pendingShare.historyInfo.workId != 0) {
                            str5 = ApiUrls.homeUrl + "history.aspx?code=" + enPid;
                            LogUtils.logError("WeiXinShare", "WeiXinShare SHARE_HISTORY-->" + str5);
                        }
                        if (!TextUtils.isEmpty(pendingShare.historyInfo.musicUrl)) {
                            WXMusicObject music = new WXMusicObject();
                            music.musicDataUrl = pendingShare.historyInfo.musicUrl;
                            music.musicUrl = str5;
                            wxMsg.mediaObject = music;
                        } else {
                            WXWebpageObject web = new WXWebpageObject();
                            web.webpageUrl = str5;
                            wxMsg.mediaObject = web;
                            LogUtils.logDebug("WeiXinShare", "web.webpageUrl: " + web.webpageUrl);
                        }
                        wxMsg.description = activity.getString(2131166020, new Object[]{
                                pendingShare.historyInfo.userNickname, pendingShare.boxInfo.roomName,
                                pendingShare.historyInfo.musicName, pendingShare.boxInfo.roomId
                        });
                        wxMsg.title = pendingShare.historyInfo.musicName;

                        String str6 = NetUtils.getImageUrl(pendingShare.historyInfo.userPhoto, 0);
                        //缩略图
                        String TAG = "WeiXinShare";
                        String path = EmojiParser.getStoragePath(activity, "/photo/");
                        LogUtils.logVerbose(TAG, "path====" + path);
                        LogUtils.logVerbose(TAG, "imageUrl====" + str6);
                        if (!TextUtils.isEmpty(str6)) {
                            Bitmap bitmap = BitmapCache.getInstance().get(str6, path);
                            LogUtils.logVerbose(TAG, "bitmap: " + bitmap);
                            if (bitmap != null) {
                                wxMsg.thumbData = EmojiParser.bitmapToBytes(bitmap);
                                LogUtils.logVerbose(TAG, "msg.thumbData: " + wxMsg.thumbData);
                            }
                        }

                        // isShareBox is set in cases 6, 2 and 1, but not in case 3.
                        pendingShare.isShareBox = true;
                        break;
                    }
                    // Same shape as case 6, but driven by pendingShare.work: the link carries the
                    // work id after "hisid=", and work.song.musicUrl picks music or web page. The
                    // thumbnail comes from the current user's getHeadPhoto100 URL.
                    case 2: {
                        String str = NetUtils.encode(String.valueOf("hisid=" + pendingShare.work.id));
                        //开启作品地址
                        str = ApiUrls.homeUrl + "history.aspx?code=" + str;
                        LogUtils.logDebug("WeiXinShare", "WeiXinShare SHARE_OFF_MIC-->" + str);

                        if (TextUtils.isEmpty(pendingShare.work.song.musicUrl)) {
                            WXWebpageObject web = new WXWebpageObject();
                            web.webpageUrl = str;
                            wxMsg.mediaObject = web;
                            LogUtils.logDebug("WeiXinShare", "web.webpageUrl: " + web.webpageUrl);
                        } else {
                            WXMusicObject music = new WXMusicObject();
                            music.musicDataUrl = pendingShare.work.song.musicUrl;
                            music.musicUrl = str;
                            wxMsg.mediaObject = music;
                        }
                        wxMsg.description = activity.getString(2131166019,
                                new Object[]{pendingShare.boxInfo.roomName, pendingShare.work.song.name, pendingShare.boxInfo.roomId});
                        wxMsg.title = pendingShare.work.song.name;

                        String str3 = LocalUsers.getInstance().currentUser.getHeadPhoto100();
                        String path = EmojiParser.getStoragePath(activity, "/photo/");
                        LogUtils.logVerbose("WeiXinShare", "path====" + path);
                        LogUtils.logVerbose("WeiXinShare", "imageUrl====" + str3);
                        if (!TextUtils.isEmpty(str3)) {
                            Bitmap bitmap = BitmapCache.getInstance().get(str3, path);
                            LogUtils.logVerbose("WeiXinShare", "bitmap: " + bitmap);
                            if (bitmap != null) {
                                wxMsg.thumbData = EmojiParser.bitmapToBytes(bitmap);
                                LogUtils.logVerbose("WeiXinShare", "msg.thumbData: " + wxMsg.thumbData);
                            }
                        }

                        pendingShare.isShareBox = true;
                        break;
                    }
                    // Room share. The room id and the current user id are each encoded by NetUtils
                    // and then URL-escaped as UTF-8, and the user part is appended directly to the
                    // room link. For roomId 42 the link is homeUrl + roomWebPagePrefix + escaped
                    // encode("roomid=42") + escaped encode("uid=<id>").
                    case 1: {
                        String enRid = NetUtils.encode(String.valueOf("roomid=" + pendingShare.boxInfo.roomId));
                        String enUId = NetUtils.encode(String.valueOf("uid=" + LocalUsers.getCurrentUserId()));
                        try {
                            enRid = URLEncoder.encode(enRid, "utf-8");
                            enUId = URLEncoder.encode(enUId, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String str4 = ApiUrls.homeUrl + ApiUrls.roomWebPagePrefix + enRid;
                        LogUtils.logDebug("WeiXinShare", "WeiXinShare SHARE_ROOM-->" + str4);
                        WXWebpageObject web = new WXWebpageObject();
                        web.webpageUrl = str4 + enUId;
                        wxMsg.mediaObject = web;
                        wxMsg.description = activity.getString(2131166015,
                                new Object[]{pendingShare.boxInfo.roomName, pendingShare.boxInfo.roomId});
                        if (pendingShare.isShareWeixin) {
                            //分享到朋友圈直接分享歌房名称
                            wxMsg.title = pendingShare.boxInfo.roomName;
                        } else {
                            // Otherwise the title repeats the formatted description, room name and
                            // id included.
                            wxMsg.title = wxMsg.description;
                        }

                        String str2 = NetUtils.getImageUrl(pendingShare.boxInfo.roomPhoto, 1);
                        String path = EmojiParser.getStoragePath(activity, "/photo/");
                        LogUtils.logVerbose("WeiXinShare", "path====" + path);
                        LogUtils.logVerbose("WeiXinShare", "imageUrl====" + str2);
                        // The thumbnail is read only from a file already on disk, named by the MD5
                        // of the size-1 room photo URL. If that file is missing, the message goes
                        // without one.
                        if (!TextUtils.isEmpty(str2)) {
                            String imageName = ToolUtil.md5(str2);
                            File file = new File(path + imageName);
                            if (file.exists()) {
                                LogUtils.logVerbose("WeiXinShare", "new File(path + imageName).exists()");
                                Bitmap bitmap = EmojiParser.loadBitmap(path + imageName);
                                LogUtils.logVerbose("WeiXinShare", "bitmap: " + bitmap);
                                if (bitmap != null) {
                                    wxMsg.thumbData = EmojiParser.bitmapToBytes(bitmap);
                                    LogUtils.logVerbose("WeiXinShare", "msg.thumbData: " + wxMsg.thumbData);
                                }
                            }
                        }

                        pendingShare.isShareBox = true;
                        break;
                    }
                    // Out-of-room work share. The link is homeUrl followed directly by the work id
                    // with no encoding, and work.audioUrl picks music or web page.
                    case 3: { //SHARE_OUT_OF_ROOM_WORK
                        String str7 = ApiUrls.homeUrl + pendingShare.work.id;
                        LogUtils.logError("WeiXinShare", "WeiXinShare SHARE_OUT_OF_ROOM_WORK-->" + str7);
                        if (TextUtils.isEmpty(pendingShare.work.audioUrl)) {
                            WXWebpageObject web = new WXWebpageObject();
                            web.webpageUrl = str7;
                            wxMsg.mediaObject = web;
                        } else {
                            WXMusicObject music = new WXMusicObject();
                            music.musicDataUrl = pendingShare.work.audioUrl;
                            music.musicUrl = str7;
                            wxMsg.mediaObject = music;
                        }
                        wxMsg.description = activity.getString(2131165446,
                                new Object[]{pendingShare.work.user.nickname, pendingShare.work.song.name});
                        wxMsg.title = pendingShare.work.song.name;

                        String str8 = pendingShare.work.user.headphoto;
                        if (str8 != null) {
                            LogUtils.logVerbose("WeiXinShare", "imageUrl====" + str8);
                            int[] size = new int[]{0, 1, 2, 3};
                            String path = EmojiParser.getStoragePath(activity, "/photo/");
                            String TAG1 = "WeiXinShare";
                            LogUtils.logVerbose(TAG1, "path====" + path);

                            // try the original image first, then each resized variant
                            for (int type : size) {
                                if (type > 0) {
                                    // getImageUrl is applied to str8 as the previous pass left it.
                                    // The loop ends at the first cached file that decodes to a
                                    // bitmap; if none does, there is no thumbnail.
                                    str8 = NetUtils.getImageUrl(str8, type);
                                }
                                LogUtils.logVerbose(TAG1, "imageUrl====" + str8 + ", type: " + type);

                                if (!TextUtils.isEmpty(str8)) {
                                    String imageName = ToolUtil.md5(str8);
                                    File file = new File(path + imageName);
                                    if (file.exists()) {
                                        LogUtils.logVerbose(TAG1, "new File(path + imageName).exists()");
                                        Bitmap bitmap = EmojiParser.loadBitmap(path + imageName);
                                        LogUtils.logVerbose(TAG1, "bitmap: " + bitmap);
                                        if (bitmap != null) {
                                            wxMsg.thumbData = EmojiParser.bitmapToBytes(bitmap);
                                            LogUtils.logVerbose(TAG1, "msg.thumbData: " + wxMsg.thumbData);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }

                com.tencent.mm.sdk.openapi.k req = new com.tencent.mm.sdk.openapi.k();
                req.a = String.valueOf(System.currentTimeMillis());
                req.b = wxMsg;
                // Any value of i other than 1 leaves req.c at its default.
                if (i == 1)
                    req.c = 1;
                this.wxApi.a(req);
                LogUtils.logVerbose("WeiXinShare", "weixin share req: " + req.toString());
            }
        }
    }

    /**
     * With no Activity nothing happens, and without isSupportShare the bind prompt shows. Only the
     * "wechat_happychang_bind" tag registers bindReceiver and records receiverActivity so
     * unregisterBindReceiver can undo it. On API 33 and later the registration is not exported, so
     * other apps cannot deliver that broadcast to it. The tag is then placed on the request sent
     * through wxApi.
     */
    public final void requestLogin(String paramString) {
        if (this.activity != null) {
            if (!this.isSupportShare) {
                showBindPrompt();
            } else {
                if (("wechat_happychang_bind".equals(paramString)) && (this.activity != null)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.activity.registerReceiver(this.bindReceiver, new IntentFilter("wechat_bind_happychang"), Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        this.activity.registerReceiver(this.bindReceiver, new IntentFilter("wechat_bind_happychang"));
                    }
                    this.isReceiverRegistered = true;
                    this.receiverActivity = this.activity;
                }
                com.tencent.mm.sdk.openapi.h localh = new com.tencent.mm.sdk.openapi.h();
                localh.b = "snsapi_userinfo";
                localh.c = paramString;
                this.wxApi.a(localh);
            }
        }
    }

    /**
     * True only when getWeiXinAccount finds a stored token. By the time false is returned, a
     * login, a confirm dialog or a login check has already started as a side effect.
     */
    public final boolean checkBind(boolean paramBoolean) {
        if (getWeiXinAccount(paramBoolean) == null) {
            return false;
        }
        LogUtils.logVerbose("WeiXinShare", "checkBind=========================================");
        return true;
    }

    /**
     * Last ShareInfo passed to share while isSupportShare was true; null before that.
     */
    public final ShareInfo getPendingShare() {
        return this.pendingShare;
    }

    public final void showShareFailed() {
        dismissLoadingDialog();
        ToastUtil.showToastRes(this.activity, 2131165592);
    }

    /**
     * Handler and Activity are each checked for null, so this can run before init.
     * AccountBindManager.unbindAccount calls it for WEIXIN.
     */
    public final void returnToApp() {
        dismissLoadingDialog();
        if (this.handler != null) {
            this.handler.sendEmptyMessage(22);
        }
        if (this.activity != null)
            ToolUtil.clearCookies((Context) this.activity);
    }

    /**
     * Replaces any current loading dialog. Unlike share and requestLogin it does not check
     * activity for null, so it needs an attached Activity.
     */
    public final void showLoadingDialog() {
        dismissLoadingDialog();
        if (loadingDialog != null) {
            this.loadingDialog.cancel();
            loadingDialog = null;
        }
        this.loadingDialog = DialogFactory.showLoadingDialog(this.activity, this.activity.getString(2131165340));
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            this.loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Uses the Activity that registered, not the current one. When nothing is registered it does
     * nothing, so a second call is a no-op.
     */
    public final void unregisterBindReceiver() {
        if ((this.receiverActivity != null) && (this.isReceiverRegistered)) {
            this.receiverActivity.unregisterReceiver(this.bindReceiver);
            this.isReceiverRegistered = false;
            this.receiverActivity = null;
        }
    }


}
