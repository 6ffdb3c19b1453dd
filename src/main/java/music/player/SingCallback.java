package music.player;

/**
 * What a SingPlayer reports to the recording screen, on the main thread.
 */
public interface SingCallback {
	/** Play position of the backing track in milliseconds. */
	void onTimeUpdate(int time);

	/** The song file could not be opened or is not 16-bit PCM. */
	void onParamsError(String errorMsg);

	/** The backing track played to its end. */
	void onSongEnd();
}
