package com.jalneria.game;

/**
 * At the game's end, on the UI thread: tells the engine to end the game.
 */
final class FinishOnUiThread implements Runnable {
	final GameActivity activity;

	FinishOnUiThread(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Kept as a Runnable so exitGame runs on the UI thread rather than on the caller's thread.
		activity.exitGame();
	}
}
