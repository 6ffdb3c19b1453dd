/*
 * Opens the tag input dialog for the fifth slot. It first snapshots the texts of the first four
 * slots, then has the activity build the dialog. Finally it wires a confirm listener holding those
 * snapshots, a cancel listener and a length watcher to the dialog's controls.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 打开标签输入框，确认后把新标签填入第五个标签位
 */
final class FourTagClickListener implements View.OnClickListener {
	final CreateBoxMessageActivity activity;

	FourTagClickListener(CreateBoxMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// These texts are read before the dialog opens, so the duplicate check at confirm time
		// compares against these snapshots, not the live slots.
		String tag1 = activity.tagView1.getText().toString();
		String tag2 = activity.tagView2.getText().toString();
		String tag3 = activity.tagView3.getText().toString();
		String tag4 = activity.tagView4.getText().toString();
		activity.buildTagInputDialog();
		final EditText et = activity.tagInputEdit;
		// With no input field, nothing is wired, and the click only builds the dialog.
		if (et != null) {
			activity.tagConfirmButton.setOnClickListener(new FourTagConfirmListener(this, et, tag1, tag2, tag3, tag4));
			activity.tagCancelButton.setOnClickListener(new FourTagCancelListener(this));
			et.setSingleLine(true);
			et.addTextChangedListener(new FourTagLengthWatcher(this, et));
		}
	}
}
