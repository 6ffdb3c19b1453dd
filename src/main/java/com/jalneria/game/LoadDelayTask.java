package com.jalneria.game;

import android.view.View;

/**
 * Two seconds after the game opens: the loading picture gives way to the game surface.
 */
final class LoadDelayTask implements Runnable {
	final GameActivity activity;

	LoadDelayTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only the loading picture is hidden, and the game surface under it then shows.
		activity.game_bg.setVisibility(View.GONE);
	}
}
