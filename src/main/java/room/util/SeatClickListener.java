/*
 * Opens the gift view for the user on the current seat when giftIcon is clicked. After the shared
 * 1000 ms throttle it needs a seat user, an activity with a socket helper and bottom bar, the user
 * still present in the socket helper's list, and a logged-in local user. It then shows or creates
 * the gift view and updates the bottom bar.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.view.View;
import room.model.BoxUserInfo;
import room.show.GiftView;
import voice.entity.LocalUsers;
import voice.util.DialogFactory;

final class SeatClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        SeatClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
                        owner.lastClickTime = System.currentTimeMillis();
                        
                        if (owner.currentSeatInfo == null) {
                                return;
                        }
                        
                        if (owner.activity == null || owner.activity.socketHelper == null || owner.activity.bottomBar == null) {
                                return;
                        }
                        
                        // The seat user is read again by id, so a user who has since left is
                        // caught here.
                        BoxUserInfo userInfo = owner.activity.socketHelper.getUser(owner.currentSeatInfo.userId);
                        
                        if (userInfo == null) {
                                // A user who has vanished sends the controller back to mode 2,
                                // which also clears the seat and mic through applyMode.
                                owner.setMode(2);
                                return;
                        }
                        
                        if (!LocalUsers.isLoggedIn()) {
                                owner.activity.getString(R.string.login_user_needed_feature);
                                DialogFactory.showLoginRequiredDialog(owner.activity, 1);
                                return;
                        }
                        
                        // An open gift view is expanded and pointed at this user; otherwise a new
                        // one replaces the field and is built and shown with true as its second
                        // argument.
                        if (owner.activity.giftView != null && owner.activity.giftView.isShowing()) {
                                owner.activity.giftView.expand();
                                owner.activity.giftView.show(userInfo, false);
                        } else {
                                owner.activity.giftView = new GiftView(owner.activity);
                                owner.activity.giftView.initView();
                                owner.activity.giftView.show(userInfo, true);
                        }
                        
                        // An open history panel is closed and the order icon is always updated afterwards.
                        owner.activity.bottomBar.hideHistoryView();
                        owner.activity.bottomBar.updateOrderIcon();
                }
        }
}
