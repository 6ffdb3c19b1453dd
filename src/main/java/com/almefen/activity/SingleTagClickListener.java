/*
 * Has the activity build the tag input dialog, then wires confirm, cancel and a length watcher to
 * it. All of this happens only when the activity's tagInputEdit is non-null.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

/**
 * 打开标签输入框，确认后把新标签填入第二个标签位
 */
final class SingleTagClickListener implements View.OnClickListener {
	final CreateBoxMessageActivity activity;

	SingleTagClickListener(CreateBoxMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String tag1 = activity.tagView1.getText().toString().trim();
		activity.buildTagInputDialog();
		final EditText et = activity.tagInputEdit;
		if (et != null) {
			activity.tagConfirmButton.setOnClickListener(new SingleTagConfirmListener(this, et));
			activity.tagCancelButton.setOnClickListener(new SingleTagCancelListener(this));
			// Single-line mode stops Enter from putting line breaks into a tag.
			et.setSingleLine(true);
			et.addTextChangedListener(new SingleTagLengthWatcher(this, et));
		}
	}
}
