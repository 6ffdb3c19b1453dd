/*
 * Click handler that builds a ConfirmDialog with cancel and confirm-delete labels wired to a
 * CreateBoxDeleteTagCallback. It shows the dialog through DialogFactory and keeps the shown dialog
 * in the activity's clearDialog field.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

import voice.util.ConfirmDialog;
import voice.util.DialogFactory;

final class CreateBoxDeleteTagListener implements View.OnClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxDeleteTagListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateBoxDeleteTagCallback callback = new CreateBoxDeleteTagCallback(this);
        ConfirmDialog confirmDialog = new ConfirmDialog(
                activity,
                R.string.Canncel,
                R.string.ConfirmDelete,
                callback);
        confirmDialog.requestDismiss();
        // The callback's negative button dismisses clearDialog, so this assignment is what lets
        // that button close the dialog.
        activity.clearDialog = DialogFactory.showDialogFromData(activity, confirmDialog);
    }
}
