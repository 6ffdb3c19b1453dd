package voice.entity;

import org.json.JSONObject;

/**
 * A name in a list of users, singers or topics ("name"), with the id of what it names ("id"). A
 * user of a list of users (the fans) is named by the "nickname" that every user of the server carries.
 */
public class Follower extends JsonEntity {
	public long id;
	public String name = "";
	public String nickname = "";

	public Follower(JSONObject json) {
		parseJson(json);
		// Lists of users give only "nickname", so name falls back to it. An entry that has "name"
		// keeps it.
		if (name.isEmpty()) {
			name = nickname;
		}
	}
}
