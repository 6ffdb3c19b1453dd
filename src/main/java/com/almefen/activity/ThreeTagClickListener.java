/*
 * Opens the tag input dialog for the fourth slot. It snapshots the first three slots' texts, has
 * the activity build the dialog, and then wires a confirm listener holding those snapshots, a
 * cancel listener and a length watcher to it.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 打开标签输入框，确认后把新标签填入第四个标签位
 */
final class ThreeTagClickListener implements View.OnClickListener {
	final CreateBoxMessageActivity activity;

	ThreeTagClickListener(CreateBoxMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		final String tag1 = activity.tagView1.getText().toString();
		final String tag2 = activity.tagView2.getText().toString();
		final String tag3 = activity.tagView3.getText().toString();
		activity.buildTagInputDialog();
		final EditText et = activity.tagInputEdit;
		// With no input field, nothing is wired, and the click only builds the dialog.
		if (et != null) {
			activity.tagConfirmButton.setOnClickListener(new ThreeTagConfirmListener(this, et, tag1, tag2, tag3));
			activity.tagCancelButton.setOnClickListener(new ThreeTagCancelListener(this));
			et.setSingleLine(true);
			et.addTextChangedListener(new ThreeTagLengthWatcher(this, et));
		}
	}
}
