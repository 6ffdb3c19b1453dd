/*
 * Reacts to the option picked in ShareDialog by setting the matching flag on the controller's
 * ShareInfo and starting that share path. Options 1 and 2 go through the WeChatManager singleton
 * with scene 0 or 1. Options 3 and 4 open the BoxShare screen. Option 0 creates an
 * AccountBindManager and starts the share service only when checkLogin returns true. Option 5
 * hands off to FacebookShare. Every option except 5 records a stage number on the controller;
 * unknown values do nothing.
 */
package room.show;

import voice.entity.AccountType;
import voice.login.AccountBindManager;
import voice.login.FacebookShare;
import voice.login.WeChatManager;
import voice.view.ShareOptionListener;

final class ShareCallback implements ShareOptionListener {
    final ShareController shareController;

    ShareCallback(ShareController shareController) {
        this.shareController = shareController;
    }

    @Override
    public final void onShareOption(int type) {
        switch (type) {
            // The two WeChat options differ only in their flag, the scene passed to share (0 or 1)
            // and the stage recorded (5 or 6).
            case 1:
                shareController.shareInfo.isShareWeixin = true;
                shareController.weChatManager = WeChatManager.getInstance();
                shareController.weChatManager.attachActivity(shareController.activity);
                shareController.weChatManager.share(shareController.shareInfo, 0);
                shareController.stage = 5;
                break;
            case 2:
                shareController.shareInfo.isShareWeixinFriend = true;
                shareController.weChatManager = WeChatManager.getInstance();
                shareController.weChatManager.attachActivity(shareController.activity);
                shareController.weChatManager.share(shareController.shareInfo, 1);
                shareController.stage = 6;
                break;
            case 4:
                shareController.shareInfo.isShareSina = true;
                // Options 4 and 3 both take the BoxShare screen path; the flag and type fields
                // tell the targets apart.
                shareController.shareInfo.type = AccountType.SINA;
                shareController.startBoxShare();
                shareController.stage = 1;
                break;
            case 0:
                shareController.shareInfo.isShareQQZone = true;
                shareController.shareInfo.type = AccountType.QQ;
                if (shareController.shareInfo != null) {
                    // A new manager is made on each QQ Zone pick and kept on the controller. This
                    // lets ShareController.onActivityResult and ShareHandler reach it. Its
                    // handler, ShareHandler, can start the share later when checkLogin returns
                    // false now.
                    shareController.accountBindManager = new AccountBindManager(shareController.activity, shareController.messageHandler);
                    boolean checkLogin = shareController.accountBindManager.checkLogin(shareController.shareInfo.type, true);
                    if (checkLogin) {
                        if (shareController.shareInfo != null) {
                            shareController.startShareService();
                        }
                    }
                }
                shareController.stage = 3;
                break;
            case 3:
                shareController.shareInfo.isShareTWeibo = true;
                shareController.shareInfo.type = AccountType.QQ;
                shareController.startBoxShare();
                shareController.stage = 2;
                break;
            case 5:
                shareController.shareInfo.isShareFacebook = true;
                FacebookShare.getInstance().share(shareController.shareInfo);
                break;
            default:
                break;
        }
    }
}
