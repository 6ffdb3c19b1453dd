package voice.view;

/**
 * Told that the user submitted the text of an input (a comment, a search).
 */
public interface CommentSubmitCallback {
	/**
	 * Carries no text; the receiver reads it from its own input.
	 */
	void onSubmit();
}
