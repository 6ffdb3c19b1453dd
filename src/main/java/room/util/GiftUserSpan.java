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

    /**
     * Checks run in order: the user left the box, a member pick is active, the gift panel is open,
     * and otherwise the member dialog opens.
     */
    public void onClick(View widget)
    {
        if (!owner.enabled && owner.roomManager != null && owner.activity != null)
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
                if (owner.roomPanel == null)
                {
                    owner.roomPanel = owner.activity.roomPanel;
                }

                // Users not in the room map are reported as gone and nothing else happens.
                if (!owner.roomManager.userMap.containsKey(targetUser.userId))
                {
                    ToastUtil.showToastText(owner.activity, "该用户已离开包厢");

                }
                else if (owner.roomPanel.isPicking())
                {
                    owner.roomPanel.pickUser(targetUser.userId,
                            targetUser.nickname);
                }
                else if (owner.activity.giftView != null
                        && owner.activity.giftView.isPanelOpen())
                {

                    // Sending a gift to oneself is refused.
                    if (targetUser.userId == owner.activity.currentUser.userId)
                    {
                        ToastUtil.showToastText(owner.activity, "不能给自己送礼");
                    }
                    else
                    {

                        // The panel is closed before the receiver is set.
                        owner.activity.giftView.closePanel();

                        owner.activity.giftView.setReceiver(targetUser, false);
                    }
                }
                else if (owner.activity != null && owner.activity.userActions != null)
                {
                    owner.activity.userActions.createUserDialog();
                    owner.activity.userActions.userDialog.showUser(targetUser);
                }

            }
        }
    }
}
