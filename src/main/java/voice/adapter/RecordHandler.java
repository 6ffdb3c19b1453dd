/*
 * Receives the answer of the EnterRoomTask started by EnterRoomSpan. On what 20162 it treats obj
 * as a BoxInfo, enters the listen room, dismisses the adapter's progress dialog and finishes the
 * activity. Any other message only dismisses the dialog.
 */
package voice.adapter;

import android.os.Handler;
import android.os.Message;

import com.almefen.model.BoxInfo;

import room.show.ListenRoom;

final class RecordHandler extends Handler {
    final RecordListAdapter adapter;

    RecordHandler(RecordListAdapter recordlistadapter) {
        super();
        adapter = recordlistadapter;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 20162:
                BoxInfo boxinfo = (BoxInfo) message.obj;
                ListenRoom.enterRoom(adapter.activity, boxinfo);
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.dismiss();
                }
                // The list activity is finished only after the room is entered.
                adapter.activity.finish();
                break;
            default:
                if (adapter.progressDialog != null) {
                    adapter.progressDialog.dismiss();
                }
                break;
        }
    }
}
