/*
 * One shared instance downloads the song-name database to a file and keeps its state in a JSON
 * info file. startDownload settles the URL and version, then checks for a complete local copy of
 * that version. If there is none, it looks up the remote length when unknown and starts a
 * RoomCallback transfer from downloadedSize. DownloadHandler later marks the info complete and
 * rewrites the info file.
 */
package apk.update;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;

import com.almefen.download.SecureFileStore;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import voice.global.LogUtils;

public final class SongDbDownloader extends SecureFileStore {

	private static SongDbDownloader instance = new SongDbDownloader();

	private SongDbDownloader() {}

	public static synchronized SongDbDownloader getInstance() {
		return instance;
	}

	String logTag = "KtvDBDataDownload";
	String downloadDir = "/happychang/.down";
	String dbFileName = "/songlistdb.sqlite";
	String infoFileName = "/sqliteInfo";
	String dbUrl = "http://dl.songapp.example/Download/config/songlistdb.sqlite";
	/**
	 * Byte offset the transfer resumes from. It is set to the existing file's length when the
	 * local copy is ready, and reset to 0 when the version changes.
	 */
	long downloadedSize;
	KtvDbInfo info;
	int version;
	Handler handler = new DownloadHandler(this);

	public static synchronized SongDbDownloader startDownload(int version, String url) {
		if (null == instance) {
			return null;
		}

		if(!TextUtils.isEmpty(url)){
			instance.dbUrl = url;
		}
		// The setting chang.server points the database at its host, on the same path.
		String server = System.getProperty("chang.server");
		if (server != null) {
			instance.dbUrl = server + instance.dbUrl.replaceFirst("^https?://[^/]+/", "");
		}
		// A version of 0 or less keeps the one already held, which is 0 on the first call.
		if (version>0) {
			instance.version = version;
		}
		// This check must run before the download, because it also rewrites dbFileName and
		// infoFileName into full paths inside the chosen folder.
		if (instance.isLocalDbReady()) {
			return instance;
		}
		if (instance.info == null) {
			instance.info = new KtvDbInfo(instance.version);
		}
		instance.info.isComplete = false;
		if (instance.info.maxLen <= 0) {
			LogUtils.logError(instance.logTag, "getMaxFileLen");
			HttpRequest request = HttpRequest.create(instance.dbUrl);
			request.setTimeout(20000);
			instance.info.maxLen = request.getContentLength(RequestMethod.RequestMethodTypeGet);
		}
		LogUtils.logError(instance.logTag, "info:"+instance.info);
		// If the length lookup returned 0 or less, no transfer starts and the instance is returned
		// with isComplete still false.
		if (instance.info.maxLen > 0) {
			RoomCallback callback = new RoomCallback(
					instance.dbUrl,
					instance.dbFileName,
					instance.handler);
			callback.start(instance.downloadedSize, instance.info.maxLen);
		}

		return instance;
	}

	/**
	 * Uses the external storage folder when media is mounted, creating it if needed, and an
	 * internal cache folder otherwise. It returns true only when both files exist and the info
	 * file parses, is marked complete and matches the requested version.
	 */
	private boolean isLocalDbReady() {
		String dirPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			dirPath = new StringBuilder(Environment
					.getExternalStorageDirectory().getPath())
					.append(downloadDir).toString();
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The files keep their names in the folder when the database is fetched again.
			dbFileName = new StringBuilder(dirPath).append("/").append(new File(dbFileName).getName()).toString();
			infoFileName = new StringBuilder(dirPath).append("/").append(new File(infoFileName).getName()).toString();
		} else {
			dirPath = "/data/data/com.mobile.ktv.chang/cache";
			dbFileName = dirPath + "/" + new File(dbFileName).getName();
			infoFileName = dirPath + "/" + new File(infoFileName).getName();
		}
		File file = new File(dbFileName);
		if (!file.exists() || !new File(infoFileName).exists()) {
			return false;
		}
		String mFileStr = readText(infoFileName);
		if (null == mFileStr || TextUtils.isEmpty(mFileStr)) {
			return false;
		}
		try {
			info = new KtvDbInfo(mFileStr);
			if (!info.isComplete) {
				return false;
			}
			// For example, with version 3 stored and 4 requested, info takes version 4 and maxLen
			// 0, the old file is deleted, and false is returned, so startDownload looks up the
			// length again and fetches from byte 0.
			if (info.version != version) {
				info.version = version;
				info.maxLen = 0;
				downloadedSize = 0;
				file.delete();
			} else {
				downloadedSize = file.length();
				LogUtils.logError(logTag, "本地DB已存在");
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean isComplete() {
		return info != null && info.isComplete;
	}
	
	public final File getDbFile() {
		return new File(dbFileName);
	}
	
}
