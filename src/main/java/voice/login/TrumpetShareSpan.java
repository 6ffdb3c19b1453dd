/*
 * ClickableSpan form of TrumpetShareClickListener with the same body: it checks the network, then
 * enters the popup message's room unless GlobalState already holds a listen room with that roomId.
 */
package voice.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.almefen.network.task.EnterRoomTask;

import voice.entity.LocalUsers;
import voice.global.GlobalState;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class TrumpetShareSpan extends ClickableSpan {
    final TrumpetView owner;

    TrumpetShareSpan(TrumpetView trumpetView) {
        owner = trumpetView;
    }

    @Override
    public final void onClick(View view) {
        if (owner.activity != null) {
            if (!NetworkState.isNetworkAvailable(owner.activity)) {
                ToastUtil.showToastText(owner.activity, owner.activity.getString(2131165793));
                return;
            }
            // Zero stands for a user who is not logged in.
            long userId = 0;
            if (LocalUsers.isLoggedIn()) {
                userId = LocalUsers.getCurrentUserId();
            }

            if (GlobalState.currentListenRoom == null || GlobalState.currentListenRoom.roomInfo == null || GlobalState.currentListenRoom.roomInfo.roomId != owner.shareInfo.roomId) {
                // The task is kept in owner.shareTask, which dismiss clears, and posts its result
                // to timeoutHandler.
                owner.shareTask = new EnterRoomTask(owner.timeoutHandler, userId, owner.shareInfo.roomId);
                owner.shareTask.execute(new Void[0]);
            }
        }
    }
}
