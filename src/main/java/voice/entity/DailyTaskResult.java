package voice.entity;

import org.json.JSONObject;

/** A finished daily task: its type, the experience it gave (score) and its data for the feed. */
public class DailyTaskResult {
	public int type;
	public int score;
	public JSONObject taskData;

	/** From the login answer's "usernewsocreadd" object ("score"). */
	public DailyTaskResult(int type, JSONObject taskData) {
		this.type = type;
		this.taskData = taskData;
		if (taskData != null) {
			// A missing "score" gives 0.
			score = taskData.optInt("score");
		}
	}

	/** From the room socket's task packet. */
	public DailyTaskResult(int type, int exp, int addExp, int cash, int addCash, int rankLevel, int giftId) {
		this.type = type;
		// Only type and the added experience are kept. The other packet values are dropped, and
		// taskData stays null.
		this.score = addExp;
	}
}
