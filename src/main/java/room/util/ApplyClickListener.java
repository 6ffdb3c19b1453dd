/*
 * Puts the current socket user on the mic as host when labelThree is clicked; with no network it
 * shows a toast pointing to network settings instead.
 */
package room.util;

import com.mobile.ktv.chang.R;

import android.view.View;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class ApplyClickListener implements View.OnClickListener {
        
        final RoomTopController owner;
        
        ApplyClickListener(RoomTopController pRTC) {
                this.owner = pRTC;
        }
        
        @Override
        public final void onClick(View v) {
                // Throttle shared through owner.lastClickTime: a click less than 1000 ms after the
                // last throttled click on this or another listener of the same controller is
                // dropped.
                if (System.currentTimeMillis() - owner.lastClickTime > 1000) {
                        owner.lastClickTime = System.currentTimeMillis();
                        if (!NetworkState.isNetworkAvailable(owner.activity)) {
                                ToastUtil.showToastText(owner.activity, owner.activity.getString(R.string.network_setting));
                                return;
                        }
                        if(owner.activity != null){
                        	if(owner.activity.micManager != null){
								owner.activity.micManager.onHostMicUp(owner.activity.socketHelper.currentUserIdx, owner.activity.socketHelper.currentUserIdx);
							}
        		        }
                }
        }
}
