package voice.entity;

import org.json.JSONObject;

/** A user's follow and fans counts (User/GetRelationNum.ashx). */
public class WeiboUserInfo extends JsonEntity {
	public int followCount;
	public int fansCount;
	/**
	 * fans and fansCount come from separate keys, and neither fills the other.
	 */
	public int fans;

	public WeiboUserInfo(JSONObject json) {
		parseJson(json);
	}
}
