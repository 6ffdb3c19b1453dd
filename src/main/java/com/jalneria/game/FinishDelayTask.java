package com.jalneria.game;

/**
 * After the engine has ended the game: closes the game screen.
 */
final class FinishDelayTask implements Runnable {
	final GameActivity activity;

	FinishDelayTask(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Closes the activity and does nothing else; post it only once the engine has ended the
		// game.
		activity.finish();
	}
}
