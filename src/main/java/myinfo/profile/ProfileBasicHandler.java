/*
 * Receives replies on the thread that built the basic profile block and dispatches them by message
 * code. Code 20028 carries an avatar URL, which is stored on the current user, saved, loaded into
 * the avatar view and confirmed with a toast. Code 20155 redraws the level and experience views.
 */
package myinfo.profile;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import voice.entity.LocalUsers;
import voice.util.BaoHelper;
import voice.util.ToastUtil;

final class ProfileBasicHandler extends Handler { //NO_UCD (use default)
    final ProfileBasicView owner;

    ProfileBasicHandler(ProfileBasicView owner) { // NO_UCD (use default)
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 20028:
                String url = (String) message.obj;
                // An empty or null URL is ignored, so the stored avatar and the saved current user
                // stay unchanged.
                if (!TextUtils.isEmpty(url)) {
                    owner.user.headphoto = url;
                    LocalUsers.getInstance().setCurrentUser(owner.user);

                    BaoHelper.loadAvatar(owner.activity, owner.handler, owner.user.headphoto, owner.avatarView, 0);
                    // toast
                    ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165760));
                }
                break;
            case 20155:
                owner.refreshLevelInfo();
                break;
            default:
                break;
        }
    }
}
