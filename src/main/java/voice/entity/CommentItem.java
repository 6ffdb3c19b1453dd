package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

/** A comment on a work: its id, text, time and who wrote it ("id", "content", "time", "user"). */
public class CommentItem implements Serializable {
	public long id;
	public String content = "";
	public String time = "";
	public UserInfo user;

	public CommentItem(JSONObject json) {
		// A null json leaves content and time empty and user null.
		if (json != null) {
			id = json.optLong("id");
			content = json.optString("content");
			time = json.optString("time");
			// With a non-null json, user is always set, even when the "user" key is absent.
			user = new UserInfo(json.optJSONObject("user"));
		}
	}
}
