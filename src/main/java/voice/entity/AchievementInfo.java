/*
 * Holds a user's follow, fan, contribution, income, flower and work counts, each filled by
 * JsonEntity from the same-named JSON key.
 */
package voice.entity;

import org.json.JSONObject;

/** A user's statistics (V16/User/GetUserStatistics). */
public class AchievementInfo extends JsonEntity {
	public int followCount;
	public int fansCount;
	public int followerCount;
	public int followingCount;
	public int contribution;
	public int income;
	public int flowers;
	public int works;

	public AchievementInfo(JSONObject json) {
		parseJson(json);
	}
}
