package music.util;

/**
 * Who holds the audio: singing (outside or in a room, or hosting a room), listening to works or
 * to a room's history, or the mixer playing a recording.
 */
public enum ListenType {
	/**
	 * OUT_MODULATE is neither singing nor listening, so both checks below return false for it.
	 */
	OUT_SING, ROOM_SING, ROOM_ANCHOR, ROOM_HISTORY_LISTEN, OUT_LISTEN, OUT_MODULATE;

	/** Singing or hosting: listening may not take the audio from these. */
	boolean isSinging() {
		return this == OUT_SING || this == ROOM_SING || this == ROOM_ANCHOR;
	}

	/** Plain listening. */
	boolean isListening() {
		return this == OUT_LISTEN || this == ROOM_HISTORY_LISTEN;
	}
}
