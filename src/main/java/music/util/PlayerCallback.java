package music.util;

/**
 * Events of the room's singing: progress (ms), the singer's and the host's voice levels, and the
 * end.
 */
public interface PlayerCallback {
	void onProgress(int time);

	/**
	 * Singer and host levels arrive separately; SingTaskHandler forwards the recorder's level
	 * here.
	 */
	void onSingLevel(int level);

	void onHostLevel(int level);

	void onFinished();
}
