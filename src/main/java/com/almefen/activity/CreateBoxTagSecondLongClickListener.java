/*
 * Long press on the second tag opens the delete-tag dialog with a CreateBoxTagSecondClearListener
 * and stores it in tagDialog so that listener can dismiss it; returning false leaves the press
 * unconsumed.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class CreateBoxTagSecondLongClickListener implements View.OnLongClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagSecondLongClickListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.tagDialog = DialogFactory.showDeleteTagDialog(activity,
                new CreateBoxTagSecondClearListener(this));
        return false;
    }
}
