/*
 * Closes the tag input dialog through the owning click listener's activity and leaves every tag
 * slot as it was.
 */
package com.almefen.activity;

import android.view.View;

final class SingleTagCancelListener implements View.OnClickListener {
	final SingleTagClickListener parentListener;

	SingleTagCancelListener(SingleTagClickListener parent) {
		this.parentListener = parent;
	}

	@Override
	public final void onClick(View v) {
		parentListener.activity.dismissTagInputDialog();
	}
}
