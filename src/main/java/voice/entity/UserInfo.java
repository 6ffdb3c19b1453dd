package voice.entity;

import java.io.Serializable;

import org.json.JSONObject;

import app.image.ImageDownInfo;
import app.image.ImageSizeUtil;

/**
 * A user as the server's user objects describe it (userid, nickname, headphoto, gender, level,
 * title, idx, location, enablelocation).
 */
public class UserInfo implements Serializable {
	public long userId;
	/** The number shown as the user's ID. */
	public long idx;
	public String nickname = "";
	public String headphoto = "";
	/** 1 = male. */
	public int gender;
	public int level;
	public String title = "";
	public String locationName = "";
	public int showLocationFlag;
	/** Set in follow lists when the user has been unfollowed there. */
	public boolean isCancelAttention;
	/**
	 * The JSONObject constructor does not set this.
	 */
	public ImageDownInfo imageDownInfo;

	public UserInfo() {
	}

	/**
	 * Missing keys give 0 or an empty string from the opt* defaults. A null user keeps the field
	 * defaults.
	 */
	public UserInfo(JSONObject user) {
		if (user != null) {
			userId = user.optLong("userid");
			idx = user.optLong("idx");
			nickname = user.optString("nickname");
			headphoto = user.optString("headphoto");
			gender = user.optInt("gender");
			level = user.optInt("level");
			title = user.optString("title");
			// Key "location" maps to locationName and "enablelocation" to showLocationFlag.
			// Writers such as Singer.toJson must use the same keys.
			locationName = user.optString("location");
			showLocationFlag = user.optInt("enablelocation");
		}
	}

	/** The head photo's 100x100 size. */
	public String getHeadPhoto100() {
		return ImageSizeUtil.getSizedUrl(headphoto, 0);
	}
}
