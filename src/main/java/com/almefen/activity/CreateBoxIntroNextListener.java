package com.almefen.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Passes boxId to the message step under the key "id".
 */
final class CreateBoxIntroNextListener implements View.OnClickListener {
	final CreateBoxIntroduceActivity activity;

	CreateBoxIntroNextListener(CreateBoxIntroduceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", activity.boxId);
		Intent intent = new Intent(activity, CreateBoxMessageActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
}
