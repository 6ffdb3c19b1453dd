/*
 * Records the song database's version, its expected byte length and whether the download finished.
 * It is built either from a version alone or by parsing the JSON text saved in the info file.
 */
package apk.update;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.JsonEntity;

public final class KtvDbInfo extends JsonEntity {
	int version;
	/**
	 * A value of 0 or less means the length is still unknown, and startDownload looks it up before
	 * transferring.
	 */
	long maxLen;
	boolean isComplete;

	public KtvDbInfo(int version) {
		super();
		this.version = version;
	}

	public KtvDbInfo(String mFileStr) throws JSONException {
		parseJson(new JSONObject(mFileStr));
	}

	@Override
	public String toString() {
		return "KtvDBInfo [version=" + version + ", maxLen=" + maxLen
				+ ", isComplete=" + isComplete + "]";
	}

}
