/*
 * Runs on the main thread. On message 20306 it marks the downloader's info as complete and saves
 * that info as JSON to the info file, so a later readiness check accepts the local database. Every
 * other message is only logged.
 */
package apk.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import voice.global.LogUtils;

final class DownloadHandler extends Handler {
	final SongDbDownloader downloader;
	
	DownloadHandler(SongDbDownloader dbDownloader){
		super(Looper.getMainLooper());
		downloader = dbDownloader;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtils.logDebug(downloader.logTag, "msg.what: "+msg.what);
		if (msg.what == 20306 && downloader.info != null) {
			downloader.info.isComplete = true;
			downloader.writeText(downloader.info.toJson().toString(), downloader.infoFileName);
		}
	}

}
