package music.util;

/**
 * Events of the song a room player plays: start with its duration, progress (ms), the voice
 * level, and the end.
 */
public interface MusicCallback {
	void onStarted(int duration);

	void onProgress(int time);

	/**
	 * This interface fixes no scale for level; the player that calls it sets the scale.
	 */
	void onVoiceLevel(int level);

	void onFinished();
}
