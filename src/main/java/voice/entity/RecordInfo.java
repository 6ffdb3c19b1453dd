package voice.entity;

/** A finished recording handed to the mixer. */
public class RecordInfo {
	public long recordId;
	public long sourceRecordId;
	public long userId;
	public String screenPhotoPath;
	public String createTime;
	public boolean timeEnough;
	public int score;
	public int rate;
	/**
	 * Not filled by this class; null until it is set.
	 */
	public Song song;
}
