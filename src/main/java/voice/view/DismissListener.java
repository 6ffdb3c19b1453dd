package voice.view;

/**
 * Told that an overlay view was closed.
 */
public interface DismissListener {
	/**
	 * Takes no arguments, so it says only that a close happened.
	 */
	void onDismiss();
}
