/*
 * Builds the ShareInfo for a room, work or history share and sends it to the BoxShare activity or
 * to WorkService. The constructor fills shareInfo from its arguments. showShareDialog lets the
 * user pick a target through ShareCallback, which sets fields on shareInfo and calls startBoxShare
 * or startShareService. Both paths first save a screenshot of the window. startShareService then
 * writes the text and link according to shareInfo.shareWay. The accountBindManager that
 * ShareCallback creates for QQ Zone gets activity results forwarded here and messages through
 * ShareHandler.
 */
package room.show;

import com.mobile.ktv.chang.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.image.util.BitmapLoader;
import com.almefen.model.BoxInfo;
import com.almefen.model.ShareInfo;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;
import com.almefen.service.WorkService;

import app.image.EmojiParser;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import room.model.HistoryInfo;
import room.util.BoxShare;
import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.login.AccountBindManager;
import voice.login.WeChatManager;
import voice.view.ShareDialog;

/**
 * 分享控制器
 */
public final class ShareController {

    /**
     * Set by ShareCallback: 1 after the Sina option, 2 TWeibo, 3 QQ Zone, 5 and 6 the two WeChat
     * scenes.
     */
    int stage;// 阶段

    Activity activity;
    /**
     * Static, so its entries are shared by all controllers for the life of the process.
     */
    public static HashMap<Long, List<Bitmap>> bitmapCache = new HashMap<Long, List<Bitmap>>();
    ShareInfo shareInfo;

    AccountBindManager accountBindManager;
    WeChatManager weChatManager;


    public ShareController(Activity activity, BoxInfo boxInfo, WorkInfo work, HistoryInfo song, int fromWhere) {
        this.activity = activity;

        shareInfo = new ShareInfo();
        // fromWhere becomes shareWay, which selects the text branch in startShareService.
        shareInfo.shareWay = fromWhere;
        shareInfo.boxInfo = boxInfo;
        shareInfo.work = work;
        shareInfo.historyInfo = song;
    }

    /**
     * 跳转到分享页面
     */
    final void startBoxShare() {
        // The whole window's decor view is saved as printscreen.jpg under the temp folder, and
        // recordId is reset to 0 before serializing.
        shareInfo.filePath = EmojiParser.saveScreenshot(activity.getWindow().getDecorView(), getTempFilePath() + "printscreen.jpg");
        shareInfo.recordId = 0L;
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        bundle.putBoolean("isFromMiriVo", fromMiriVo);
        Intent intent = new Intent();
        intent.setClass(activity, BoxShare.class);
        intent.putExtras(bundle);
        // Request code 90 is used only after setFromMiriVo(), so only that caller gets a
        // result back through onActivityResult.
        if (fromMiriVo) {
            activity.startActivityForResult(intent, 90);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * 启动分享服务
     */
    final void startShareService() {
        String uidParam = null;

        // 首先获取截屏
        shareInfo.filePath = EmojiParser.saveScreenshot(activity.getWindow().getDecorView(), getTempFilePath()
                + "printscreen.jpg");

        String roomUrl;
        String code;
        // shareWay 1 is a room, 2 a work, 6 a history entry, 3 a work app share and 4 a song. Any
        // other value sends shareInfo with only the screenshot path refreshed.
        switch (shareInfo.shareWay) {
            case 1:
                String content = "roomid=" + shareInfo.boxInfo.roomId;
                String uid = "uid=" + LocalUsers.getCurrentUserId();

                // Each parameter is encoded by NetUtils.encode and then URL-encoded as UTF-8. The
                // encoded uid is appended straight after the room URL to form the summary, with no
                // separator added here.
                code = NetUtils.encode(content);
                String code1 = NetUtils.encode(uid);
                String encodedCode = null;
                try {
                    encodedCode = URLEncoder.encode(code, "utf-8");
                    uidParam = URLEncoder.encode(code1, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                roomUrl = ApiUrls.webBase + ApiUrls.roomWebPagePrefix + encodedCode;
                if (!TextUtils.isEmpty(roomUrl)) {
                    try {
                        // An image built from the room URL is saved as boxShare.jpg and marked
                        // with isExistScreen. If loadBitmap returns null or throws the caught
                        // exception, the share goes on without that image.
                        Bitmap bitmap = BitmapLoader.loadBitmap(roomUrl);
                        if (bitmap != null) {
                            String savePath = EmojiParser.getStoragePath(activity, "/temp/");
                            shareInfo.isExistScreen = true;
                            shareInfo.imagePath = savePath + "boxShare.jpg";
                            LogUtils.logInfo(logTag, "initData imagePath===" + shareInfo.imagePath);
                            EmojiParser.saveBitmap(bitmap, shareInfo.imagePath);
                        }
                    } catch (com.google.a.i barCodeException) {
                        barCodeException.printStackTrace();
                    }
                }
                // Content joins the comment and the link with two spaces.
                shareInfo.comment = activity.getString(R.string.string_share_box, shareInfo.boxInfo.roomName, shareInfo.boxInfo.roomId);
                shareInfo.summary = roomUrl + uidParam;
                shareInfo.content = shareInfo.comment + "  " + shareInfo.summary;
                LogUtils.logError(logTag, " shareToQZone() SHARE_ROOM -->" + shareInfo.summary);
                break;
            case 2:
                content = "hisid=" + shareInfo.work.id;
                code = NetUtils.encode(String.valueOf(content));
                shareInfo.comment = activity.getString(R.string.string_share_work, shareInfo.boxInfo.roomName, shareInfo.work.song.name, shareInfo.boxInfo.roomId);
                shareInfo.summary = ApiUrls.webBase + "history.aspx?code=" + code;
                shareInfo.content = shareInfo.comment + shareInfo.summary;
                break;
            case 6:
                content = "hisid=" + shareInfo.historyInfo.id;
                code = NetUtils.encode(String.valueOf(content));
                shareInfo.comment = activity.getString(R.string.string_share_history, shareInfo.historyInfo.userNickname, shareInfo.boxInfo.roomName, shareInfo.historyInfo.musicName, shareInfo.boxInfo.roomId);
                // A history entry with workId 0 gets no link, so content is the comment alone.
                if (shareInfo.historyInfo.workId != 0) {
                    shareInfo.summary = ApiUrls.webBase + "history.aspx?code=" + code;
                } else {
                    shareInfo.summary = "";
                }
                shareInfo.content = shareInfo.comment + shareInfo.summary;
                LogUtils.logError(logTag, " shareToQZone() SHARE_HISTORY -->" + shareInfo.summary);
                break;
            case 3:
                shareInfo.comment = activity.getString(R.string.string_share_app, shareInfo.work.user.nickname, shareInfo.work.song.name);
                // The work id is appended directly to webBase as the link.
                shareInfo.summary = ApiUrls.webBase + shareInfo.work.id;
                shareInfo.content = shareInfo.comment + "  " + shareInfo.summary;
                break;
            case 4:
                // Uses shareInfo.song. Only the comment and content are set, and summary keeps
                // whatever value it had before.
                shareInfo.comment = activity.getString(R.string.qq_default_summary, shareInfo.song.name);
                shareInfo.content = shareInfo.comment;
                break;
            default:
                break;
        }
        // Resets the global messageCounter before passing the serialized ShareInfo to WorkService.
        GlobalState.messageCounter = 0;
        Intent intent = new Intent(activity, WorkService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareInfo", shareInfo);
        intent.putExtras(bundle);
        activity.startService(intent);
    }

    private String getTempFilePath() {
        // The app's private temp folder path is passed with "/happychang/temp/" to
        // EmojiParser.getPath. The result is used as the folder prefix for printscreen.jpg.
        String abs = activity.getFilesDir().getAbsolutePath();
        String absolutePath = abs + "/temp/";
        return EmojiParser.getPath("/happychang/temp/", absolutePath);
    }

    /**
     * A field initializer, so it exists before ShareCallback creates an AccountBindManager with
     * it.
     */
    Handler messageHandler = new ShareHandler(this);
    private String logTag = "BoxShareView";

    private boolean fromMiriVo = false;

    /**
     * Affects only the BoxShare path (options 3 and 4), which also passes it on as isFromMiriVo;
     * it cannot be turned off again on this instance.
     */
    public final void setFromMiriVo() {
        fromMiriVo = true;
    }


    /**
     * The host activity must forward its results here for accountBindManager to see them. Before a
     * QQ Zone pick there is no manager, and results are ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (accountBindManager != null) {
            accountBindManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final void showShareDialog() {
        ShareDialog.show(activity, new ShareCallback(this));
    }

}
