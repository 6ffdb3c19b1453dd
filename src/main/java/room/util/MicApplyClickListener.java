/*
 * Click handler that sends a box-manage request with the box's enabled flag and 1 for a logged-in
 * user, and shows the login-required dialog to a logged-out user.
 */
package room.util;

import android.view.View;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class MicApplyClickListener implements View.OnClickListener {
    final MicManager micManager;

    MicApplyClickListener(MicManager micManager) {
        this.micManager = micManager;
    }

    @Override
    public final void onClick(View view) {
        // Clicks are ignored while dataLoaded is true or when there is no room screen.
        if (!this.micManager.dataLoaded && this.micManager.listenRoom != null) {
            if (LocalUsers.isLoggedIn()) {
                // Nothing is sent while the room is busy or when the room manager or box info is
                // missing.
                if (!this.micManager.listenRoom.isBusy() && this.micManager.roomManager != null && this.micManager.boxInfo != null) {
                    this.micManager.roomManager.sendBoxManage(this.micManager.boxInfo.enabled, 1);
                }
            } else {
                this.micManager.listenRoom.getString(2131165668);
                DialogFactory.showLoginRequiredDialog(this.micManager.listenRoom, 1);
            }
        }
    }
}
