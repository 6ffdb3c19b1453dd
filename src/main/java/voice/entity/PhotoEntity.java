package voice.entity;

import org.json.JSONObject;

import com.almefen.network.NetUtils;

/** A user's or work's photo ("photoid", "uid", "photoUrl" and "url", as the photo lists give them). */
public class PhotoEntity extends JsonEntity {
	public String photoUrl = "";
	public String url = "";
	public long photoId;
	public long userId;

	public PhotoEntity(JSONObject json) {
		parseJson(json);
		if (json != null) {
			// These keys differ from the field names, so parseJson can't fill photoId and userId.
			photoId = json.optLong("photoid");
			userId = json.optLong("uid");
			// the lists give paths on the picture server
			url = NetUtils.resolveUrl(url);
			photoUrl = NetUtils.resolveUrl(photoUrl);
		}
	}
}
