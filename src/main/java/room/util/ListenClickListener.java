/*
 * Handles clicks on nameText, which updateLockButton labels as the lock button. A logged-in user
 * with network, while the activity is not busy, follows the user on the current mic. Without a
 * login a login dialog appears, and without network a toast appears.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.view.View;
import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.DialogFactory;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class ListenClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ListenClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                // Shares the 1000 ms throttle in owner.lastClickTime with the other click
                // listeners.
                if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
                        owner.lastClickTime = System.currentTimeMillis();

                        if (!LocalUsers.isLoggedIn()) {
                                owner.activity.getString(R.string.login_user_needed_feature);
                                DialogFactory.showLoginRequiredDialog(owner.activity, 1);

                        } else if (!NetworkState.isNetworkAvailable(owner.activity)) {
                                ToastUtil.showToastText(owner.activity, owner.activity.getString(R.string.network_setting));
                        } else {
                                if (owner.activity.isBusy() == false) {
                                        // Reads currentMic.userId, so this path expects
                                        // setCurrentMic to have stored a mic; the user is looked
                                        // up again in the socket helper's list.
                                        owner.selectedSeat = owner.activity.socketHelper.getUser(owner.currentMic.userId);

                                        if (owner.selectedSeat != null && owner.selectedSeat.userId > 0) {
                                                // The global popNewFunsCount is set to 1 just before
                                                // the attention request, and only when a user with a
                                                // positive id is found.
                                                GlobalState.popNewFunsCount = 1;

                                                owner.activity.socketHelper.attentionUser(owner.selectedSeat.userId);
                                        }
                                }
                        }
                }
        }
}
