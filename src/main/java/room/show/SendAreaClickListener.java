package room.show;

import com.mobile.ktv.chang.R;

import android.view.View;

import com.almefen.model.GiftInfo;
import room.util.GiftManager;
import room.util.SocketHelper;
import voice.global.GlobalState;
import voice.util.ToastUtil;

/**
 * Sends the selected gift to the chosen receiver over the room socket, at most once a second.
 */
final class SendAreaClickListener implements View.OnClickListener {
    final GiftView panel;

    SendAreaClickListener(GiftView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // The time is stamped before any check, so a tap with no gift or a refused send also
        // blocks the next second.
        if (System.currentTimeMillis() - panel.lastClickTime < 1000L) {
            return;
        }
        panel.lastClickTime = System.currentTimeMillis();
        // The chosen gift is read from GlobalState, not from the panel.
        GiftInfo gift = GlobalState.currentChatMessage;
        if (gift == null) {
            ToastUtil.showToastText(panel.activity, panel.activity.getString(R.string.room_choose_gift_first));
            return;
        }
        if (!panel.checkCanSend()) {
            return;
        }
        panel.prepareSend();
        // Remembered for the recent gifts, which are saved when the room confirms the gift.
        GiftManager.lastGiftId = gift.id;
        SocketHelper helper = panel.activity.socketHelper;
        // Always one gift per tap, from the user's room index to GiftView.currentItem.
        helper.sendGift(helper.currentUserIdx, GiftView.currentItem.userId, gift.id, 1);
    }
}
