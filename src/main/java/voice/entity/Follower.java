package voice.entity;

import org.json.JSONObject;

/** A name in a list of users or singers ("name"). */
public class Follower extends JsonEntity {
	public String name = "";

	public Follower(JSONObject json) {
		parseJson(json);
	}
}
