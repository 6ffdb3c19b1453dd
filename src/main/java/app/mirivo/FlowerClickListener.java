/*
 * Handles clicks on MiriVoPanel2's gift layout by opening the share dialog for the current work. A
 * click must first pass three checks in order: a work is loaded, the user is logged in (otherwise
 * a login dialog appears), and the network is available. The panel must then be neither disabled
 * nor invite-only without guests. Clicks within 2000 ms of the panel's lastActionTime are ignored,
 * and that time is shared with the other buttons that update it.
 */
package app.mirivo;

import android.view.View;

import room.show.ShareController;

import com.mobile.ktv.chang.R;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class FlowerClickListener implements View.OnClickListener {
    final MiriVoPanel2 owner;

    FlowerClickListener(MiriVoPanel2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ends up true only when all three checks pass, not login alone.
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
                this.owner.lastActionTime = System.currentTimeMillis();
                this.owner.roomPopup = new ShareController(this.owner.activity, null, this.owner.work, null, 3);
                this.owner.roomPopup.showShareDialog();
                this.owner.roomPopup.setFromMiriVo();
                EventTracker.trackPlayerEvent(this.owner.activity, 4);
            }
        }
    }
}
