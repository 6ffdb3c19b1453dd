/*
 * Long press on the first tag opens the delete-tag dialog with a CreateBoxTagFirstClearListener,
 * keeping the dialog in tagDialog for that listener to dismiss; returning false leaves the press
 * unconsumed.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class CreateBoxTagLongClickListener implements View.OnLongClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagLongClickListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.tagDialog = DialogFactory.showDeleteTagDialog(activity,
                new CreateBoxTagFirstClearListener(this));
        return false;
    }
}
