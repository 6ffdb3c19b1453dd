/*
 * A clickable text span over a record's room number. A tap shows a progress dialog on the
 * adapter's activity and starts EnterRoomTask with the current user's id and the record's box id.
 * The task answers through adapter.handler, a RecordHandler, which dismisses that dialog.
 */
package voice.adapter;

import android.app.ProgressDialog;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.almefen.network.task.EnterRoomTask;

import voice.entity.LocalUsers;
import voice.entity.UserAccounts;
import voice.entity.WorkInfo;

final class EnterRoomSpan extends ClickableSpan {
    final RecordListAdapter adapter;
    private WorkInfo item;

    public EnterRoomSpan(RecordListAdapter recordlistadapter, WorkInfo workinfo) {
        super();
        adapter = recordlistadapter;
        item = workinfo;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is stored on the adapter, not kept locally, so that RecordHandler can dismiss
        // it when the task answers.
        adapter.progressDialog = ProgressDialog.show(adapter.activity, "", "进入包厢...");
        UserAccounts useraccounts = LocalUsers.getInstance().currentUser;
        (new EnterRoomTask(adapter.handler, useraccounts.userId, item.boxId)).execute(new Void[0]);
    }

    @Override
    public final void updateDrawState(TextPaint textpaint) {
        // Replaces the default link look with a fixed colour and no underline.
        textpaint.setColor(0xfffe409e);
        textpaint.setUnderlineText(false);
    }
}
