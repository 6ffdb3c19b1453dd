/*
 * Checks the dialog text and, if it passes, writes it into the second tag slot and reveals the
 * third. The checks run in order: no spaces, not empty, a non-null result from filterTag, no match
 * with the first slot's current trimmed text, and neither GlobalState sensitive check hit.
 */
package com.almefen.activity;

import android.view.View;
import android.widget.EditText;

import voice.global.GlobalState;
import voice.global.LogUtils;
import voice.util.ToastUtil;

final class SingleTagConfirmListener implements View.OnClickListener {
	private final EditText et;
	final SingleTagClickListener parentListener;

	SingleTagConfirmListener(SingleTagClickListener parent, EditText et) {
		this.parentListener = parent;
		this.et = et;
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
				// filterTag leaves its result in the activity's filteredTag, which the branches
				// below read; null there rejects the input.
				parentListener.activity.filterTag(et.getText().toString());
				if (parentListener.activity.filteredTag == null) {
					ToastUtil.showToastText(parentListener.activity, "\u6807\u7b7e\u8f93\u5165\u4e0d\u652f\u6301\u8868\u60c5");
				} else if (parentListener.activity.filteredTag.trim().equals(
						parentListener.activity.tagView1.getText().toString().trim())) {
					ToastUtil.showToastText(parentListener.activity, "\u4e0d\u80fd\u8f93\u5165\u76f8\u540c\u7684\u6807\u7b7e");
				} else if (GlobalState.containsSensitiveWord(parentListener.activity.filteredTag)
						|| GlobalState.matchesSensitivePattern(parentListener.activity.filteredTag)) {
					ToastUtil.showToastText(parentListener.activity, "\u542b\u6709\u7279\u6b8a\u5b57\u7b26,\u8bf7\u4fee\u6539\uff01");
					// The early return keeps the dialog open for editing, unlike the empty, null
					// and duplicate cases, which close it.
					return;
				} else if (!parentListener.activity.filteredTag.trim().equals(
						parentListener.activity.tagView1.getText().toString().trim())) {
					// The untrimmed filtered text is stored even though the comparison used
					// trimmed text.
					parentListener.activity.tagView2.setText(parentListener.activity.filteredTag);
					parentListener.activity.tagView2.setBackgroundResource(2130838675);
					// The next slot shows so tags are filled in order.
					parentListener.activity.tagView3.setVisibility(View.VISIBLE);
				}
			}
			parentListener.activity.dismissTagInputDialog();
		}
	}
}
