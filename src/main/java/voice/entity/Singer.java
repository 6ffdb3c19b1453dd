package voice.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** A singer: a user with a display "name"; toJson() is read back by Singer(JSONObject). */
public class Singer extends UserInfo {
	public String name = "";

	public Singer(JSONObject json) {
		super(json);
		if (json != null) {
			name = json.optString("name");
		}
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// The keys match those UserInfo(JSONObject) reads, plus "name", so the result reads
			// back through Singer(JSONObject).
			json.put("userid", userId).put("idx", idx).put("nickname", nickname).put("headphoto", headphoto)
					.put("gender", gender).put("level", level).put("title", title).put("location", locationName)
					.put("enablelocation", showLocationFlag).put("name", name);
		} catch (JSONException e) {
		}
		// On a JSONException, only the keys put before the failure are returned.
		return json;
	}
}
