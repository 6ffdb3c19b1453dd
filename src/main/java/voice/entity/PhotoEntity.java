package voice.entity;

import org.json.JSONObject;

/** A user's or work's photo ("photoUrl" and "url", as the photo lists give them). */
public class PhotoEntity extends JsonEntity {
	public String photoUrl = "";
	public String url = "";

	public PhotoEntity(JSONObject json) {
		parseJson(json);
	}
}
