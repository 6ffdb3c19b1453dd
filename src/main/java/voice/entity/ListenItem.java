package voice.entity;

/** A work in the listening history. */
public class ListenItem {
	/**
	 * Only a time is kept here; the work itself is not.
	 */
	public long listenTime;
}
