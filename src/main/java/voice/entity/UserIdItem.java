package voice.entity;

/** A user found when searching whom to send a prop to. */
public class UserIdItem {
	public long userIdx;
	/**
	 * There is no default, so nickName stays null until it is set.
	 */
	public String nickName;
	public int type;
}
