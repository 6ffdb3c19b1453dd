package music.util;

/**
 * Told by AudioFocusManager what happens to the audio it holds: paused while another holder
 * plays, resumed when that one lets go, finished when another holder of the same type replaces
 * it, and exit. The recording screens implement the onRecord* set; the room history panel
 * implements the onPlay* set, which the onRecord* defaults forward to (onPlayStart: another player
 * started, so this one pauses).
 */
public interface RecordListener {
	/**
	 * Pausing maps to onPlayStart and resuming to onPlayPause, so the onPlay* set hears about the
	 * other player rather than about itself.
	 */
	default void onRecordPaused(ListenType type) {
		onPlayStart(type);
	}

	default void onRecordResumed(ListenType type) {
		onPlayPause(type);
	}

	default void onRecordFinished(ListenType type) {
		onPlayStop(type);
	}

	default void onExit() {
		onPlayEnd();
	}

	default void onPlayStart(ListenType type) {
	}

	default void onPlayPause(ListenType type) {
	}

	default void onPlayStop(ListenType type) {
	}

	default void onPlayEnd() {
	}
}
