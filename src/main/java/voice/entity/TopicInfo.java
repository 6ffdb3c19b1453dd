/*
 * Holds a song topic; the JSON constructor fills it through the inherited parseJson, while the
 * others set fields directly.
 */
package voice.entity;

import org.json.JSONObject;

/** A song topic ("id", "title", "description", "cover", "imagePath"). */
public class TopicInfo extends JsonEntity {
	public long id;
	public String title = "";
	public String description = "";
	public String cover = "";
	public String imagePath = "";

	public TopicInfo() {
	}

	/**
	 * Leaves description, cover and imagePath empty.
	 */
	public TopicInfo(long id, String title) {
		this.id = id;
		this.title = title;
	}

	public TopicInfo(JSONObject json) {
		parseJson(json);
	}
}
