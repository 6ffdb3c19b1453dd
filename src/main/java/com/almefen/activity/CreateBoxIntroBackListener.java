package com.almefen.activity;

import android.view.View;

/**
 * Back button; closes the introduction screen.
 */
final class CreateBoxIntroBackListener implements View.OnClickListener {
	final CreateBoxIntroduceActivity activity;

	CreateBoxIntroBackListener(CreateBoxIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
