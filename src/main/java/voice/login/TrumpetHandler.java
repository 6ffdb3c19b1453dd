/*
 * Message handler for TrumpetView. Message 100 is the auto-hide timeout that show schedules, and
 * 20162 carries a BoxInfo in obj for entering a room.
 */
package voice.login;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almefen.model.BoxInfo;

import room.show.ListenRoom;

final class TrumpetHandler extends Handler {
    final TrumpetView owner;

    TrumpetHandler(TrumpetView trumpetView) {
        owner = trumpetView;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 100:
                // The timeout dismisses only a popup that is still visible; dismiss itself sets
                // the view to GONE.
                if (owner.view != null && owner.view.getVisibility() == View.VISIBLE) {
                    owner.dismiss();
                }
                break;
            case 20162:
            	BoxInfo boxInfo = (BoxInfo) message.obj;
                // A null BoxInfo skips entering the room, but the popup is dismissed either way.
                if (boxInfo != null) {
                    ListenRoom.enterRoom(owner.activity, boxInfo);
                }
                owner.dismiss();
                break;
        }
    }
}
