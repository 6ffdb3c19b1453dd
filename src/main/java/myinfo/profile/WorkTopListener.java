package myinfo.profile;

import android.view.View;

import voice.entity.WorkInfo;

import com.almefen.network.task2.ToggleWorkHideTask;

/** Confirm action of the hide / show dialog: toggles whether the work is hidden (20216). */
final class WorkTopListener implements View.OnClickListener {
    final WorkListView owner;
    private final WorkInfo work;

    WorkTopListener(WorkListView owner, WorkInfo work) {
        this.owner = owner;
        this.work = work;
    }

    @Override
    public final void onClick(View v) {
        // This sends a toggle, not a set value, and the result reaches owner.handler as 20216.
        new ToggleWorkHideTask(owner.handler, owner.user.userId, work).execute();
        // The request goes out whether or not a dialog is open.
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
    }
}
