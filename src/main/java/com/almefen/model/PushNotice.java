package com.almefen.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification's target, from its custom content: the kind of screen ("type", 1 box to
 * 11 box list), the id of what it shows, its title and a web link.
 */
public class PushNotice {
	public String description;
	public int type;
	public long id;
	public String title;
	public String link;

	public void parse(JSONObject json) throws JSONException {
		// "type" is required, and getInt throws when it is missing. The other fields fall back to
		// 0 or "".
		type = json.getInt("type");
		id = json.optLong("id");
		title = json.optString("title");
		link = json.optString("link");
	}
}
