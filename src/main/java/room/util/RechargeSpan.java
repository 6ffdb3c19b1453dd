/*
 * A chat span that opens the recharge screen for a logged-in user; logged-out users get the
 * login-required dialog. Clicks are ignored while the owner is enabled or has no activity.
 */
package room.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.almefen.activity.RechargeActivity;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class RechargeSpan extends ClickableSpan
{

    final ChatManager owner;

    RechargeSpan(ChatManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View widget)
    {

        if (!owner.enabled && owner.activity != null)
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
                Intent intent = new Intent(owner.activity,
                        RechargeActivity.class);

                // The extra travels in a Bundle added with putExtras, so the recharge screen reads
                // it as an int extra named fromWhere with value 2.
                Bundle bundle = new Bundle();
                bundle.putInt("fromWhere", 2);
                intent.putExtras(bundle);
                owner.activity.startActivity(intent);
            }
        }
    }
}
