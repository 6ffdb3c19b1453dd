/*
 * Edit button handler that flips the collected-box screen between normal mode (editMode 0) and
 * delete mode (editMode 1), swapping the button label and telling the adapter to show or hide its
 * edit state.
 */
package com.almefen.activity;

import com.mobile.ktv.chang.R;

import android.view.View;

final class CollectBoxEditToggleListener implements View.OnClickListener {
	final CollectBoxActivity activity;

	CollectBoxEditToggleListener(CollectBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// With no boxes there is nothing to edit, so editMode and the label stay as they are.
		if (activity.boxList == null || activity.boxList.isEmpty()) {
			activity.emptyView.setVisibility(View.GONE);
		} else {
			if (activity.editMode == 0) { // 正常模式
				activity.editButton.setText(activity.getString(R.string.CollectBoxEditCompleteButtonText));
				activity.editMode = 1;
				// The adapter may not exist yet; the mode and label still flip without it.
				if (activity.adapter != null) {
					activity.adapter.setEditMode(true);
				}
			} else if (activity.editMode == 1) { // 删除模式
				activity.editButton.setText(activity.getString(R.string.CollectBoxEditButtonText));
				activity.editMode = 0;
				if (activity.adapter != null) {
					activity.adapter.setEditMode(false);
				}
			}
		}
	}
}
