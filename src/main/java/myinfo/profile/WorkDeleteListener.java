package myinfo.profile;

import android.view.View;

import com.almefen.network.task2.ToggleWorkChorusTask;

import voice.entity.WorkInfo;

/**
 * Confirm action of the row button's dialog, which asks whether to cancel the chorus
 * (is_cancel_chorus); it starts the chorus toggle and closes the dialog.
 */
final class WorkDeleteListener implements View.OnClickListener { //NO_UCD (use default)
    final WorkListView owner;
    private final WorkInfo work;
    WorkDeleteListener(WorkListView owner, WorkInfo work) { // NO_UCD (use default)
        this.owner = owner;
        this.work = work;
    }

    @Override
    public final void onClick(View v) {
        // cancel the chorus
        new ToggleWorkChorusTask(owner.handler, owner.user.userId, work).execute();
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
    }
}
