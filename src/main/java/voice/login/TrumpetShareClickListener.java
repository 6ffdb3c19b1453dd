/*
 * Click handler for the popup's title text that enters the room named in the popup's message. It
 * needs network access, and it starts an EnterRoomTask only when the listen room held in
 * GlobalState is missing or has a different roomId.
 */
package voice.login;

import android.view.View;

import com.almefen.network.task.EnterRoomTask;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class TrumpetShareClickListener implements View.OnClickListener {
    final TrumpetView owner;

    TrumpetShareClickListener(TrumpetView trumpetView) {
        owner = trumpetView;
    }
    

    @Override
    public final void onClick(View view) {
        if (owner.activity != null) {
            if (!NetworkState.isNetworkAvailable(owner.activity)) {
            	ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165793));
                return;
            }
            // A user who is not logged in is sent as user id 0.
            long userId = 0L;
            if (LocalUsers.isLoggedIn()) {
                userId = LocalUsers.getCurrentUserId();
            }

            // Clicking while already in that room does nothing; the task reports to
            // timeoutHandler, which TrumpetHandler handles.
            if (GlobalState.currentListenRoom == null || GlobalState.currentListenRoom.roomInfo == null || GlobalState.currentListenRoom.roomInfo.roomId != owner.shareInfo.roomId) {
                owner.shareTask = new EnterRoomTask(owner.timeoutHandler, userId, owner.shareInfo.roomId);
                owner.shareTask.execute(new Void[0]);
            }
        }
    }
}
