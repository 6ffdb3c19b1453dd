package voice.entity;

import org.json.JSONObject;

/** An entry of a user's feed: type 1 a follow of "user", otherwise "work", with "fromUser" and "time". */
public class FeedWork extends JsonEntity {
	public int type;
	public String time = "";
	public WorkInfo work;
	public UserInfo user;
	public UserInfo fromUser;

	public FeedWork(JSONObject json) {
		// parseJson takes type and time. The nested objects are read below, because parseJson
		// skips object fields.
		parseJson(json);
		if (json != null) {
			JSONObject w = json.optJSONObject("work");
			// An absent object stays null; type tells which of work and user is present.
			work = w == null ? null : new WorkInfo(w);
			JSONObject u = json.optJSONObject("user");
			user = u == null ? null : new UserInfo(u);
			JSONObject f = json.optJSONObject("fromUser");
			fromUser = f == null ? null : new UserInfo(f);
		}
	}
}
