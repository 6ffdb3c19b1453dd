/*
 * A chat span for a gift. When a logged-in user clicks it, it opens a share dialog through
 * ShareController for a WorkInfo built from the gift id, the gift's Song and the current user.
 * Clicks are ignored while the owner's enabled flag is set, and logged-out users get the
 * login-required dialog.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

import room.show.ShareController;

import voice.entity.LocalUsers;
import voice.entity.Song;
import voice.entity.WorkInfo;
import voice.util.DialogFactory;

/**
 * 点击礼物，拉出分享面板
 */
public final class GiftSpan extends ClickableSpan
{

    public GiftSpan(ChatManager owner, int giftId, Song info)
    {
        this.owner = owner;
        this.giftId = giftId;
        this.gift = info;
    }

    final ChatManager owner;

    private int giftId;

    //礼物
    private Song gift;

    public void onClick(View widget)
    {
        if (!owner.enabled)
        {
            if (!LocalUsers.isLoggedIn())
            {
                owner.activity.getString(2131165668);
                DialogFactory.showLoginRequiredDialog(
                        owner.activity,
                        1);
            }
            else
            {
                //分享
                WorkInfo info = new WorkInfo();
                info.workId = giftId;
                info.song = gift;//礼物

                //当前登录的用户
                info.user = LocalUsers.getInstance().currentUser;

                // The trailing null and 2 are passed to ShareController as given; the owner's
                // boxInfo goes along with the work.
                new ShareController(owner.activity, owner.boxInfo, info, null, 2).showShareDialog();
            }
        }
    }
}
