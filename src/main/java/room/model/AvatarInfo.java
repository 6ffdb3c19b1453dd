package room.model;

/**
 * A seal (stamp) put on a room user: who wears it, which seal, for how long, its name and its
 * small and big pictures.
 */
public class AvatarInfo {
	public long userId;
	public int index;
	public int duration;
	public String name;
	public String picUrl;
	public String bigPicUrl;

	/**
	 * The no-argument form leaves the numbers at 0 and the strings null, for filling in field by
	 * field.
	 */
	public AvatarInfo() {
	}

	public AvatarInfo(long userId, int index, int duration, String name, String picUrl, String bigPicUrl) {
		this.userId = userId;
		this.index = index;
		this.duration = duration;
		this.name = name;
		this.picUrl = picUrl;
		this.bigPicUrl = bigPicUrl;
	}
}
