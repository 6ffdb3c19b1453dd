package voice.entity;

import org.json.JSONObject;

/** Unread notice counts by kind and the mute switches; toJson() is read back by NoticeCount(JSONObject). */
public class NoticeCount extends JsonEntity {
	public int totalCount;
	public int replyCount;
	public int commentCount;
	public int likeCount;
	public int followerCount;
	public int systemCount;
	public boolean followerMuted;
	public boolean interactionMuted;

	public NoticeCount() {
	}

	/**
	 * Only keys that are present are read, so a saved JSON without a mute flag leaves it false.
	 */
	public NoticeCount(JSONObject json) {
		parseJson(json);
	}
}
