/*
 * Main-thread handler for KTVHome results. A message carrying BoxInfo enters that room, and code
 * 50001 opens the create-box screen and logs the error text for that code. Other codes are
 * dropped, and any exception is logged instead of thrown.
 */
package voice.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.almefen.activity.CreateBoxActivity;
import com.almefen.network.NetUtils;
import com.almefen.model.BoxInfo;

import room.show.ListenRoom;
import voice.global.GlobalState;
import voice.global.LogUtils;

final class KTVHomeHandler extends Handler {
    final KTVHome home;

    KTVHomeHandler(KTVHome param1KTVHome) {
        this.home = param1KTVHome;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        try {
            Intent intent;
            switch (paramMessage.what) {
                case 20131:
                    // The entry type is set even when the box is null or has no positive room id,
                    // in which case no room is entered.
                    GlobalState.roomEntryType = 1;
                    BoxInfo boxInfo1 = (BoxInfo) paramMessage.obj;
                    if (boxInfo1 != null && boxInfo1.roomId > 0) {
                        ListenRoom.enterRoom(this.home, boxInfo1);
                    }
                    break;

                case 50001:
                    intent = new Intent(this.home, CreateBoxActivity.class);
                    this.home.startActivity(intent);
                    // The error text is looked up from the message code itself, which here is
                    // always 50001.
                    LogUtils.logError("KTVHome", "error---" + NetUtils.getErrorMessage(this.home, paramMessage.what));
                    return;
            }
        } catch (Exception exception) {
            LogUtils.logException(exception);
        }
    }
}
