package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

/** A comment on a work: its text, its time and who wrote it ("content", "time", "user"). */
public class CommentItem implements Serializable {
	public String content = "";
	public String time = "";
	public UserInfo user;

	public CommentItem(JSONObject json) {
		if (json != null) {
			content = json.optString("content");
			time = json.optString("time");
			user = new UserInfo(json.optJSONObject("user"));
		}
	}
}
