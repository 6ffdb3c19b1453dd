/*
 * Checks the text typed into the tag dialog and, if it passes, writes it into the fifth tag slot.
 * The checks run in order: no spaces, not empty, a non-null result from the activity's filterTag,
 * no match with the four tags captured when the dialog opened, and neither GlobalState sensitive
 * check hit. The click listener passes the captured tags into the constructor.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;
import voice.util.ToolUtil;

final class FourTagConfirmListener implements View.OnClickListener {
	private final EditText et;
	private final String tag1;
	private final String tag2;
	private final String tag3;
	private final String tag4;
	final FourTagClickListener parentListener;

	FourTagConfirmListener(FourTagClickListener parent, EditText et, String tag1, String tag2, String tag3, String tag4) {
		this.parentListener = parent;
		this.et = et;
		this.tag1 = tag1;
		this.tag2 = tag2;
		this.tag3 = tag3;
		this.tag4 = tag4;
	}

	@Override
	public final void onClick(View v) {
		// A space shows a toast and keeps the dialog open, because the dismiss call below sits
		// only in this else branch.
		if (et.getText().toString().contains(" ")) {
			ToastUtil.showToastText(parentListener.activity, "\u6807\u7b7e\u4e2d\u542b\u6709\u7a7a\u683c\uff0c\u8bf7\u53bb\u9664\u7a7a\u683c");
		} else {
			if (et.getText().length() <= 0) {
				ToastUtil.showToastText(parentListener.activity, "\u6807\u7b7e\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				LogUtils.logError(parentListener.activity.logTag, "et.getText().toString()-->" + et.getText().toString());
				// filterTag's result is read back from the activity's filteredTag field, so it
				// must run before the null check; null there rejects the input.
				parentListener.activity.filterTag(et.getText().toString());
				if (parentListener.activity.filteredTag == null) {
					ToastUtil.showToastText(parentListener.activity, "\u6807\u7b7e\u8f93\u5165\u4e0d\u652f\u6301\u8868\u60c5");
				} else if (parentListener.activity.filteredTag.trim().equals(tag1)
						|| parentListener.activity.filteredTag.trim().equals(tag2)
						|| parentListener.activity.filteredTag.trim().equals(tag3)
						|| parentListener.activity.filteredTag.trim().equals(tag4)) {
					ToastUtil.showToastText(parentListener.activity, "\u4e0d\u80fd\u8f93\u5165\u76f8\u540c\u7684\u6807\u7b7e");
				} else if (GlobalState.containsSensitiveWord(parentListener.activity.filteredTag)
						|| GlobalState.matchesSensitivePattern(parentListener.activity.filteredTag)) {
					ToastUtil.showToastText(parentListener.activity, "\u542b\u6709\u7279\u6b8a\u5b57\u7b26,\u8bf7\u4fee\u6539\uff01");
					// Returning here keeps the dialog open for editing, whereas empty,
					// filtered-out and duplicate input falls through and closes it.
					return;
				} else if (!parentListener.activity.filteredTag.trim().equals(tag1)
						&& !parentListener.activity.filteredTag.trim().equals(tag2)
						&& !parentListener.activity.filteredTag.trim().equals(tag3)
						&& !parentListener.activity.filteredTag.trim().equals(tag4)) {
					// The comparisons used the trimmed text, but the untrimmed filtered text is
					// what goes into the slot; no later slot is revealed after the fifth.
					parentListener.activity.tagView5.setText(parentListener.activity.filteredTag);
					parentListener.activity.tagView5.setBackgroundResource(2130838675);
					ToolUtil.hideKeyboard(parentListener.activity);
				}
			}
			parentListener.activity.dismissTagInputDialog();
		}
	}
}
