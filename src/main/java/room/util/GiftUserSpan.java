/*
 * A chat span on a user's name that routes that user to whichever room panel is open. Nothing
 * happens while the owner is enabled or before the socket helper and activity exist. Logged-out
 * users get the login-required dialog.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

import room.model.BoxUserInfo;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.ToastUtil;

/**
 * 聊天消息中用户的点击事件
 */
public final class GiftUserSpan extends ClickableSpan
{


    public GiftUserSpan(ChatManager owner, BoxUserInfo user)
    {
        this.owner = owner;
        this.targetUser = user;
    }

    final ChatManager owner;

    private BoxUserInfo targetUser;

    public void onClick(View widget)
    {
        if (!owner.enabled && owner.socketHelper != null && owner.activity != null)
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
                // chatPanel is filled lazily from the activity, and the isShowing call below uses
                // this reference.
                if (owner.chatPanel == null)
                {
                    owner.chatPanel = owner.activity.chatPanel;
                }

                // Users who are no longer in the socket helper's usersById map get a toast instead
                // of any action. Otherwise the first match wins. An open chat panel takes the user
                // as its target. If it is not open, an open gift view takes the user as receiver.
                // Failing both, the user actions sheet is built for the user.
                if (!owner.socketHelper.usersById.containsKey(targetUser.userId))
                {
                    ToastUtil.showToastText(owner.activity, "该用户已离开包厢");

                }
                else if (owner.chatPanel.isShowing())
                {
                    owner.chatPanel.setTarget(targetUser.userId,
                            targetUser.nickname);
                }
                else if (owner.activity.giftView != null
                        && owner.activity.giftView.isShowing())
                {

                    // Gifting to oneself is refused by comparing with the socket helper's
                    // currentUserIdx. For anyone else, the panel is closed first and then the
                    // receiver is set.
                    if (targetUser.userId == owner.activity.socketHelper.currentUserIdx)
                    {
                        ToastUtil.showToastText(owner.activity, "不能给自己送礼");
                    }
                    else
                    {

                        owner.activity.giftView.closePanel();

                        owner.activity.giftView.setReceiver(targetUser);
                    }
                }
                else if (owner.activity != null && owner.activity.userActions != null)
                {
                    owner.activity.userActions.setTargetAndBuild(targetUser);
                }

            }
        }
    }
}
