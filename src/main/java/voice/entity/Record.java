package voice.entity;

import java.io.Serializable;

/** A recording being listened to; state 1 = finished. */
public class Record implements Serializable {
	/**
	 * Defaults to 0, meaning not finished.
	 */
	public int state;
}
