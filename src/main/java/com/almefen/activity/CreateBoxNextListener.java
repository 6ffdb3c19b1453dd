/*
 * Next button handler on the box-creation screen that delegates to CreateBoxActivity.goToIntroduce
 * with its activity.
 */
package com.almefen.activity;

import android.view.View;

final class CreateBoxNextListener implements View.OnClickListener {
	final CreateBoxActivity activity;

	CreateBoxNextListener(CreateBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CreateBoxActivity.goToIntroduce(activity);
	}
}
