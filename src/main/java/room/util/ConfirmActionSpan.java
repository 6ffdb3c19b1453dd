/*
 * A clickable chat span that, for a logged-in user, asks for confirmation before toggling the
 * hidden state of a work; the confirm button is a ConfirmTaskListener, which runs the task. Clicks
 * do nothing while the owner's enabled flag is true. A logged-out user gets the login-required
 * dialog instead.
 */
package room.util;

import android.text.style.ClickableSpan;
import android.view.View;

import voice.util.DialogFactory;

import voice.entity.LocalUsers;
import voice.entity.WorkInfo;
import voice.util.DialogFactory;

/**
 * 点击后弹出确认对话框
 */
public final class ConfirmActionSpan extends ClickableSpan
{


    public ConfirmActionSpan(ChatManager owner, int giftId)
    {
        this.owner = owner;
        this.giftId = giftId;
    }

    final ChatManager owner;

    private int giftId;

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
                // The WorkInfo carries the span's giftId as workId, with hideState 1. The dialog
                // is shown only when activity, socket helper and box info all exist. It is stored
                // on the owner so that the listener can cancel it.
                WorkInfo info = new WorkInfo();
                info.workId = giftId;
                info.hideState = 1;

                if (owner.activity != null && owner.socketHelper != null && owner.boxInfo != null)
                {
                    owner.dialog = DialogFactory.showConfirmDialog(owner.activity, owner.activity.getString(2131165250), new ConfirmTaskListener(this, info));
                }
            }
        }
    }

}
