package voice.entity;

import org.json.JSONObject;

/** A local recording as RecordCache stores it; toJson() is read back by RecordEntity(JSONObject). */
public class RecordEntity extends JsonEntity {
	public long id;
	public long recordId;
	public long songId;
	public long time;
	public String createTime = "";
	public String title = "";
	public String singer = "";
	public String media = "";
	public String statusText = "";
	public int score;
	public int status;
	/** 1 = recorded on a local song. */
	public int type;
	public boolean uploadable;
	public Singer user;

	public RecordEntity(JSONObject json) {
		parseJson(json);
		// Read by hand because parseJson skips object fields. An absent user stays null.
		if (json != null && json.optJSONObject("user") != null) {
			user = new Singer(json.optJSONObject("user"));
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		try {
			// putOpt with a null value writes no "user" key, so a null user reads back as null.
			json.putOpt("user", user == null ? null : user.toJson());
		} catch (org.json.JSONException e) {
		}
		return json;
	}
}
