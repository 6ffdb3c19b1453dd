package com.jalneria.game;

import android.view.View;

/**
 * The game list's back button: closes the list.
 */
final class BackClickListener implements View.OnClickListener {
	final GameListActivity activity;

	BackClickListener(GameListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishing returns to the screen below. No result is set.
		activity.finish();
	}
}
