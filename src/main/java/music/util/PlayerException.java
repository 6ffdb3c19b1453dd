package music.util;

import voice.global.LogUtils;

/**
 * The audio focus was refused; the message says why.
 */
public class PlayerException extends Exception {
	public PlayerException(String message) {
		super(message);
	}

	/** Logs the refusal. */
	public void handle() {
		// Handling only logs a warning; nothing is retried and nothing is shown to the user.
		LogUtils.logWarn("PlayerException", getMessage());
	}
}
