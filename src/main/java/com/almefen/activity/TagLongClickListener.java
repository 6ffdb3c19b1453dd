/*
 * On a long press, shows the delete-tag dialog with a TagPopupSelectListener and stores the dialog
 * in the activity, so that listener can dismiss it.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.DialogFactory;

final class TagLongClickListener implements View.OnLongClickListener {
	final CreateBoxMessageActivity activity;

	TagLongClickListener(CreateBoxMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View view) {
		activity.deleteTagDialog = DialogFactory.showDeleteTagDialog(activity, new TagPopupSelectListener(this));
		return false;
	}
}
