package voice.entity;

/** A recently sent text and when it was sent, for the comment anti-spam check. */
public class DialogInfo {
	public String key;
	public long time;

	/**
	 * key is the text later ones are compared with; time is when it was sent.
	 */
	public DialogInfo(String key, long time) {
		this.key = key;
		this.time = time;
	}
}
