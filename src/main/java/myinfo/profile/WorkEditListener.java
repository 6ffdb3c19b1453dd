/*
 * The task gets the owner's handler, so its result arrives on WorkListView's handler and not here.
 */
package myinfo.profile;

import android.view.View;

import voice.entity.WorkInfo;

import com.almefen.network.task2.WeiboWorkTask;

/** Confirm action of the edit dialog ("delete this work?"): deletes the work (20020). */
final class WorkEditListener implements View.OnClickListener {
    final WorkListView owner;
    private final WorkInfo work;

    WorkEditListener(WorkListView owner, WorkInfo work) {
        this.owner = owner;
        this.work = work;
    }

    @Override
    public final void onClick(View v) {
        new WeiboWorkTask(owner.handler, String.valueOf(owner.user.userId), work).execute();
        // The dialog may be null, and the request is sent either way; cancelling comes after the
        // task has started.
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
    }
}
