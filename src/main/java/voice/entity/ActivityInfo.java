package voice.entity;

import org.json.JSONObject;

/** A recommended entry (banner, chart or activity): "type", "subType", "title", ranked by "score". */
public class ActivityInfo extends JsonEntity {
	public int type;
	public int subType;
	/**
	 * Empty defaults survive a missing key, so title and img are never null after parsing.
	 */
	public String title = "";
	public int score;
	public int activityId;
	public String img = "";

	public ActivityInfo() {
	}

	public ActivityInfo(JSONObject json) {
		parseJson(json);
	}
}
