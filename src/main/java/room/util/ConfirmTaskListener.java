/*
 * The confirm button of the dialog opened by ConfirmActionSpan. It starts a ToggleWorkHideTask for
 * the room id, with the prepared WorkInfo, reporting to the owner's uiHandler. It then cancels the
 * dialog stored on the ChatManager.
 */
package room.util;

import android.view.View;

import com.almefen.network.task2.ToggleWorkHideTask;

import voice.entity.WorkInfo;

final class ConfirmTaskListener implements View.OnClickListener
{

    ConfirmTaskListener(final ConfirmActionSpan owner, final WorkInfo params)
    {
        this.owner = owner;
        this.params = params;
    }

    final ConfirmActionSpan owner;

    private final WorkInfo params;

    @Override
    public void onClick(View v)
    {
        // Reads boxInfo through the span's owner; the span checked that it was set when it opened
        // the dialog.
        new ToggleWorkHideTask(owner.owner.uiHandler,
                owner.owner.boxInfo.roomId, params).execute();

        if (owner.owner.dialog != null)
        {
            owner.owner.dialog.cancel();
        }
    }
}
