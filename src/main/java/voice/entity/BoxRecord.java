package voice.entity;

import com.almefen.model.BoxInfo;

/** A comment in a box's history: the box, who wrote it, what and when. */
public class BoxRecord {
	public long msgId;
	public BoxInfo box;
	/**
	 * May be null; WorkMsgComment checks it before reading the author.
	 */
	public UserInfo user;
	public String content;
	public String dateTime;
}
