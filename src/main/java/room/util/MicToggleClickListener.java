/*
 * Click handler that sends a box-manage request with true and the box's pageIndex for a logged-in
 * user, and shows the login-required dialog to a logged-out user.
 */
package room.util;

import android.view.View;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class MicToggleClickListener implements View.OnClickListener {
    final MicManager micManager;

    MicToggleClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onClick(View view) {
        // The click is ignored while dataLoaded is true or without a room screen. A busy room, or
        // a missing room manager or box info, also sends nothing.
        if (!this.micManager.dataLoaded && this.micManager.listenRoom != null) {
            if (LocalUsers.isLoggedIn()) {
                if (!this.micManager.listenRoom.isBusy() && this.micManager.roomManager != null && this.micManager.boxInfo != null) {
                    this.micManager.roomManager.sendBoxManage(true, this.micManager.boxInfo.pageIndex);
                }
            } else {
                this.micManager.listenRoom.getString(2131165668);
                DialogFactory.showLoginRequiredDialog(this.micManager.listenRoom, 1);
            }
        }
    }
}
