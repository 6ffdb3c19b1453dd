package voice.entity;

import org.json.JSONObject;

/**
 * A song of the catalogue, a local song or a song in a room's queue. Its JSON keys are its field
 * names (see JsonEntity), so toJson() is read back by Song(JSONObject).
 */
public class Song extends JsonEntity {
	/**
	 * Near-duplicate fields such as id/songId, name/songName and singer/singerName each have their
	 * own JSON key. Setting one never sets the other.
	 */
	public long id;
	public long songId;
	public long chorusId;
	public long hisId;
	public long historyId;
	public long historyTime;
	public long lastTime;
	public long lyricId;
	public long musicId;
	public long orderId;
	public long serverId;
	public long workId;
	/**
	 * Strings start empty rather than null, so a Song made with the no-argument constructor can be
	 * shown without null checks.
	 */
	public String name = "";
	public String songName = "";
	public String singer = "";
	public String singerName = "";
	public String artist = "";
	public String starName = "";
	public String album = "";
	public String title = "";
	public String musicName = "";
	public String source = "";
	public String url = "";
	public String songUrl = "";
	public String musicUrl = "";
	public String lyricUrl = "";
	public String datUrl = "";
	public String coverUrl = "";
	public String localPath = "";
	public String filePath = "";
	public String fileKey = "";
	public String fileInfo = "";
	public String quality = "";
	public int category;
	public int difference;
	public int downloadState;
	public int duration;
	public int lyricType;
	public int mode;
	public int n;
	public int playedTime;
	public int songType;
	public int type;
	public boolean downloaded;
	public boolean isVideo;
	public boolean local;
	public boolean noLyric;

	/**
	 * Used for songs built in code. Every field keeps the defaults above.
	 */
	public Song() {
	}

	public Song(JSONObject json) {
		parseJson(json);
	}
}
