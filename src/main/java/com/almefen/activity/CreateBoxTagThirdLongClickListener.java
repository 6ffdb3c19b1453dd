/*
 * Long press on the third tag opens the delete-tag dialog with a CreateBoxTagThirdClearListener,
 * keeping it in tagDialog for that listener to dismiss; returning false leaves the press
 * unconsumed.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class CreateBoxTagThirdLongClickListener implements View.OnLongClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagThirdLongClickListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.tagDialog = DialogFactory.showDeleteTagDialog(activity,
                new CreateBoxTagThirdClearListener(this));
        return false;
    }
}
