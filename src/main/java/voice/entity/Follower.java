package voice.entity;

import org.json.JSONObject;

/** A name in a list of users, singers or topics ("name"), with the id of what it names ("id"). */
public class Follower extends JsonEntity {
	public long id;
	public String name = "";

	public Follower(JSONObject json) {
		parseJson(json);
	}
}
