/*
 * Long press on the fourth tag opens the delete-tag dialog with a CreateBoxTagFourthClearListener
 * and stores it in tagDialog so that listener can dismiss it.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class CreateBoxTagFourthLongClickListener implements View.OnLongClickListener {
    final CreateBoxMessageActivity activity;

    CreateBoxTagFourthLongClickListener(CreateBoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.tagDialog = DialogFactory.showDeleteTagDialog(activity,
                new CreateBoxTagFourthClearListener(this));
        // Returning false reports the long press as not consumed.
        return false;
    }
}
