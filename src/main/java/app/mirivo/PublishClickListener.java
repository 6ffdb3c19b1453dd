/*
 * Handles clicks on MiriVoPanel2's publish layout by opening SimplePublish for the current work
 * with request code 90. It uses the same gate as FlowerClickListener and GiftClickListener: a
 * loaded work, a logged-in user (otherwise a login dialog), an available network, then a panel
 * that is neither disabled nor invite-only without guests. A 2000 ms window since the panel's
 * lastActionTime suppresses repeated clicks.
 */
package app.mirivo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mobile.ktv.chang.R;
import voice.activity.SimplePublish;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class PublishClickListener implements View.OnClickListener {
    final MiriVoPanel2 owner;

    PublishClickListener(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        boolean hasLogin;
        if (this.owner.work == null) {
            ToastUtil.showToastRes(this.owner.activity, R.string.networkerrorclickretry);
            hasLogin = false;
        } else if (LocalUsers.isLoggedIn()) {
            if (NetworkState.isNetworkAvailable(this.owner.activity)) {
                hasLogin = true;
            } else {
                ToastUtil.showToastRes(this.owner.activity, R.string.network_isabnormal);
                hasLogin = false;
            }
        } else {
            this.owner.activity.getString(R.string.popdialogdontlogin);
            DialogFactory.showLoginRequiredDialog(this.owner.activity, 0);
            hasLogin = false;
        }
        if (hasLogin) {
            if (this.owner.disabled || (!this.owner.allowGuests && this.owner.inviteOnly)) {
                ToastUtil.showToastRes(this.owner.activity, R.string.mirivo_not_allow_flower);
            } else if (System.currentTimeMillis() - this.owner.lastActionTime > 2000) {
                // Recorded before launching, so a second tap within two seconds is dropped even if
                // the screen has not opened yet.
                this.owner.lastActionTime = System.currentTimeMillis();
                Bundle b = new Bundle();
                b.putSerializable("work", this.owner.work);
                Intent intent = new Intent(this.owner.activity, SimplePublish.class);
                intent.putExtras(b);
                this.owner.activity.startActivityForResult(intent, 90);
                EventTracker.trackPlayerEvent(this.owner.activity, 3);
            }
        }
    }
}
