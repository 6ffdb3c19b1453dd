package voice.entity;

/** A work photo. */
public class Photo {
	/**
	 * Has no default and may be null.
	 */
	public String url;
}
