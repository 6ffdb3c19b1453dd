package voice.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.image.ImageDownInfo;

/**
 * A published work (a recorded song). Its number, boolean and String fields are read from the keys
 * of the same name (see JsonEntity), and workId, statusId, workPath and songName also from the
 * server's keys "workid", "statusid", "workpath" and "songname"; "user", "song" and "comments" hold
 * the singer, the song and the latest comments.
 */
public class WorkInfo extends JsonEntity {
	public long id;
	public long workId;
	public long userId;
	public long refId;
	public long boxId;
	public long statusId;
	public UserInfo user;
	public UserInfo author;
	public UserInfo userInfo;
	public Song song;
	public Song songInfo;
	/**
	 * Starts empty, and the JSON constructor only appends to it.
	 */
	public List<CommentItem> comments = new ArrayList<CommentItem>();
	public ImageDownInfo imageDownInfo;
	public String audioUrl = "";
	public String cover = "";
	public String createTime = "";
	public String imageUrl = "";
	public String playUrl = "";
	public String url = "";
	public String recordPath = "";
	public String songName = "";
	public String title = "";
	public String workImage = "";
	public String workPath = "";
	public int boxStatus;
	public int commentCount;
	public int deleteFlag;
	public int flowerCount;
	public int flowers;
	public int giftCount;
	public int gifts;
	public int hideState;
	public int isChorus;
	public int isHide;
	public int likeCount;
	public int newCount;
	public int playCount;
	public int privacy;
	public int shareCount;
	public int shares;
	public int ticketCount;
	public int topState;
	public int works;
	public int badgeCount;
	public boolean allowGuests;
	public boolean favorite;
	public boolean hasVip;
	public boolean inviteOnly;
	public boolean isAnchor;
	public boolean isLocal;
	public boolean isOwn;
	public boolean isRecorded;
	public boolean isVip;
	public boolean locked;

	public WorkInfo() {
	}

	public WorkInfo(JSONObject json) {
		// parseJson runs first, so the server's lower-case keys below override the field-name
		// keys. Each opt* call falls back to the value parseJson left, so a missing server key
		// changes nothing.
		parseJson(json);
		if (json != null) {
			workId = json.optLong("workid", workId);
			statusId = json.optLong("statusid", statusId);
			workPath = json.optString("workpath", workPath);
			songName = json.optString("songname", songName);
			// Only a JSON object under "user" replaces user and userInfo. Otherwise both stay as
			// parseJson left them.
			JSONObject u = json.optJSONObject("user");
			if (u != null) {
				user = new UserInfo(u);
				// The player's singer panel reads the singer as userInfo.
				userInfo = user;
			}
			JSONObject s = json.optJSONObject("song");
			if (s != null) {
				song = new Song(s);
			}
			// Entries that are not objects reach CommentItem as null and are still added.
			JSONArray list = json.optJSONArray("comments");
			for (int i = 0; list != null && i < list.length(); i++) {
				comments.add(new CommentItem(list.optJSONObject(i)));
			}
		}
	}

	@Override
	public JSONObject toJson() {
		// Adds the server's key names next to the field-name keys, so the output reads back
		// through either path in WorkInfo(JSONObject).
		JSONObject json = super.toJson();
		try {
			json.put("workid", workId).put("statusid", statusId).put("workpath", workPath).put("songname", songName);
		} catch (JSONException e) {
		}
		return json;
	}
}
