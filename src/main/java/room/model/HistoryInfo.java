/*
 * Record of one song in a history list, linking the singer's two ids, nickname and photo to the
 * song's id, name, artist, url, time and date. It is built empty, with only an id, or from a
 * server JSON object. The string fields start empty, so a fresh instance holds no null strings.
 */
package room.model;

import java.io.Serializable;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

public final class HistoryInfo implements Serializable {
	public int id;

	public long userId;

	public long weiboId;

	public String userNickname = "";

	public String userPhoto = "";

	public long musicTime;

	public int musicId;

	public String musicName = "";

	public String starName = "";

	public String musicUrl = "";

	public int isChorus;

	public String date = "";
	public int type;
	public int workId;
	public int gender;
	/** The user's vote on this song: 0 none. */
	public int voteStatus;
	public int voteType;

	public HistoryInfo() {
	}

	public HistoryInfo(int id) {
		this.id = id;
	}

	/**
	 * A null object leaves the defaults. Absent keys give 0 or an empty string through the
	 * org.json opt methods. Every string except date passes through NetUtils.cleanText, and
	 * voteStatus and voteType are not set here. Example: {"historyid":5} yields id 5 with all
	 * numbers 0.
	 */
	public HistoryInfo(JSONObject o) {

		if (o != null) {
			this.id = o.optInt("historyid");
			this.musicUrl = NetUtils.cleanText(o.optString("song_url"));
			this.weiboId = o.optLong("userid"); // 跟微博服务器打交道的
			this.userId = o.optLong("uidx"); // 跟livev服务器打交道的
			this.userNickname = NetUtils.cleanText(o.optString("nickname"));
			this.userPhoto = NetUtils.cleanText(o.optString("headphoto"));
			this.musicTime = o.optLong("music_time");
			this.musicId = o.optInt("music_id");
			this.musicName = NetUtils.cleanText(o.optString("music_name"));
			this.starName = NetUtils.cleanText(o.optString("music_artist"));
			this.date = o.optString("music_date");
			this.type = o.optInt("music_classic");
			this.workId = o.optInt("workid");
			this.gender = o.optInt("gender");
			this.isChorus = o.optInt("ischorus");
		}

	}

	/**
	 * Lists identity and song fields only; gender, workId, isChorus and the vote fields are left
	 * out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("HistoryInfo [id=");
		builder.append(id);
		builder.append(", userId=");
		builder.append(userId);
		builder.append(", weiboId=");
		builder.append(weiboId);
		builder.append(", userNickname=");
		builder.append(userNickname);
		builder.append(", userPhoto=");
		builder.append(userPhoto);
		builder.append(", musicTime=");
		builder.append(musicTime);
		builder.append(", musicId=");
		builder.append(musicId);
		builder.append(", musicName=");
		builder.append(musicName);
		builder.append(", starName=");
		builder.append(starName);
		builder.append(", musicURL=");
		builder.append(musicUrl);
		builder.append(", date=");
		builder.append(date);
		builder.append(", type=");
		builder.append(type);
		builder.append("]");
		return builder.toString();
	}

}
