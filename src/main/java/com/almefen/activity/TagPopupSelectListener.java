/*
 * Removes the first tag by shifting each later tag one slot to the left, stopping at the first
 * empty slot. It then clears the last filled slot, restores its empty background and hides the
 * slot after it. The delete dialog is dismissed in every case, including when the first slot is
 * empty.
 */
package com.almefen.activity;

import android.view.View;

import voice.util.ToastUtil;

final class TagPopupSelectListener implements View.OnClickListener {
	final TagLongClickListener parentListener;

	TagPopupSelectListener(TagLongClickListener parent) {
		this.parentListener = parent;
	}

	@Override
	public final void onClick(View param) {
		// Deletion always starts from the first slot; the long-pressed view is never passed down
		// to this listener.
		if (parentListener.activity.tagView1.getText().toString().length() <= 0) {
			ToastUtil.showToastText(parentListener.activity, "\u5f53\u524d\u6240\u9009\u6807\u7b7e\u4e3a\u7a7a\uff0c\u8bf7\u6dfb\u52a0\uff01");
		} else {
			// Example with A, B and an empty third slot: slot one becomes B. Slot two is
			// non-empty, so it takes the empty third text and is then cleared and reset, and slot
			// three is hidden, leaving B alone.
			parentListener.activity.tagView1.setText(parentListener.activity.tagView2.getText().toString());
			// Each check reads the next slot before that slot is overwritten, so it tests the
			// original tag.
			if (parentListener.activity.tagView2.getText().toString().length() <= 0) {
				// The last filled slot is cleared and reset, and the empty slot after it is hidden.
				parentListener.activity.tagView1.setText(null);
				parentListener.activity.tagView1.setBackgroundResource(2130837506);
				parentListener.activity.tagView2.setVisibility(View.GONE);
			} else {
				parentListener.activity.tagView2.setText(parentListener.activity.tagView3.getText().toString());
				if (parentListener.activity.tagView3.getText().toString().length() <= 0) {
					parentListener.activity.tagView2.setText(null);
					parentListener.activity.tagView2.setBackgroundResource(2130837506);
					parentListener.activity.tagView3.setVisibility(View.GONE);
				} else {
					parentListener.activity.tagView3.setText(parentListener.activity.tagView4.getText().toString());
					if (parentListener.activity.tagView4.getText().toString().length() <= 0) {
						parentListener.activity.tagView3.setText(null);
						parentListener.activity.tagView3.setBackgroundResource(2130837506);
						parentListener.activity.tagView4.setVisibility(View.GONE);
					} else {
						parentListener.activity.tagView4.setText(parentListener.activity.tagView5.getText().toString());
						if (parentListener.activity.tagView5.getText().toString().length() <= 0) {
							parentListener.activity.tagView4.setText(null);
							parentListener.activity.tagView4.setBackgroundResource(2130837506);
							parentListener.activity.tagView5.setVisibility(View.GONE);
						} else if (parentListener.activity.tagView5.getText().toString().length() > 0) {
							parentListener.activity.tagView4.setText(null);
							parentListener.activity.tagView4.setText(parentListener.activity.tagView5.getText().toString());
							parentListener.activity.tagView5.setText(null);
							parentListener.activity.tagView5.setBackgroundResource(2130837506);
							// The emptied fifth slot stays visible so a tag
							// can be added again.
							parentListener.activity.tagView5.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		// This runs after any branch above, including the empty-first-slot toast.
		if (parentListener.activity.deleteTagDialog != null) {
			parentListener.activity.deleteTagDialog.dismiss();
		}
	}
}
