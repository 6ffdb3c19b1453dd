package voice.entity;

/** A recommended user entry. */
public class UserItem {
	/**
	 * Nothing here sets this, so it may be null.
	 */
	public UserInfo userInfo;
}
