/*
 * Click handler for the change button in the panel's more dialog. It checks login, then network,
 * then a current work; if all pass and the activity is idle with an account set, it starts a
 * WorkReportTask for the account's user id and the work id, passing it the panel's handler, and
 * logs player event 6.
 */
package app.mirivo;

import android.os.AsyncTask;
import android.view.View;

import com.almefen.network.task2.WorkReportTask;

import voice.entity.LocalUsers;
import voice.util.DialogFactory;
import voice.util.EventTracker;
import voice.util.NetworkState;
import voice.util.ToastUtil;

final class ChangeSongClickListener implements View.OnClickListener {

    final MiriVoPanel owner;

    ChangeSongClickListener(MiriVoPanel owner0) {
        owner = owner0;
    }

    @Override
    public void onClick(View v) {
        if (!LocalUsers.isLoggedIn()) {
            owner.activity.getString(2131165668);
            DialogFactory.showLoginRequiredDialog(owner.activity, 0);
        } else if (NetworkState.isNoNetwork(owner.activity)) {
            // 无网络时不处理
        } else if (owner.currentSong == null) {
            // A missing work only shows a toast and leaves the dialog open; the no-network branch
            // above also leaves it open.
            ToastUtil.showToastRes(owner.activity, 2131165869);
        } else {
            if (owner.activity != null && !owner.activity.isBusy()
                    && owner.account != null) {
                // Only one report task runs at a time, so a running one is cancelled before its
                // reference is overwritten.
                if (owner.updateTask != null
                        && owner.updateTask.getStatus() == AsyncTask.Status.RUNNING) {
                    owner.updateTask.cancel(true);
                }
                owner.updateTask = new WorkReportTask(owner.handler,
                        owner.account.userId, owner.currentSong.id);
                owner.updateTask.execute();

                EventTracker.trackPlayerEvent(owner.activity, 6);
            }
            // The dialog closes whenever a current work exists, even if no task was started
            // because the activity was busy or no account was set.
            owner.moreDialog.dismiss();
        }

    }

}
