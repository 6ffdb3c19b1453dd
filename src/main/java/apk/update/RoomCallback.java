package apk.update;

import android.os.Handler;

import com.almefen.http.DownloadCallback;
import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;

/**
 * Downloads a file on its own thread with a Range request, from the bytes already saved to the
 * full length, and reports to the handler: 20305 progress (arg1 the percent), 20306 the file is
 * complete, 20307 the download failed (obj the reason).
 */
public final class RoomCallback implements DownloadCallback {
	public static final int PROGRESS = 20305;
	public static final int COMPLETE = 20306;
	public static final int FAILED = 20307;

	private final String url;
	private final String fileName;
	private final Handler handler;
	/**
	 * Starts at -1 so the first report, 0 included, always differs and is sent.
	 */
	private int percent = -1;

	public RoomCallback(String url, String fileName, Handler handler) {
		this.url = url;
		this.fileName = fileName;
		this.handler = handler;
	}

	/** Starts the download at byte downloaded of a file of maxLen bytes. */
	public void start(long downloaded, long maxLen) {
		HttpRequest request = HttpRequest.create(url);
		request.setTimeout(20000);
		request.setMethod(RequestMethod.RequestMethodTypeDownload);
		request.setSavePath(fileName);
		// A resumed download passes the bytes already saved, so only the rest is fetched.
		request.setStartPos(downloaded);
		request.setEndPos(maxLen);
		request.setCallback(this);
		request.start();
	}

	@Override
	public void onProgress(float progress) {
		// The cast truncates: 0.999 gives 99, and only 1.0 gives 100.
		int now = (int) (progress * 100);
		// Only a change of the whole percent is posted: 0.503 and then 0.509 both give 50, so one
		// message.
		if (now != percent && handler != null) {
			percent = now;
			handler.obtainMessage(PROGRESS, now, 0).sendToTarget();
		}
	}

	@Override
	public void onFinished(HttpRequest request) {
	}

	@Override
	public void onStatus(boolean cancelled, String destPath) {
		// A cancelled download posts nothing, neither complete nor failed.
		if (!cancelled && handler != null) {
			handler.obtainMessage(COMPLETE, destPath).sendToTarget();
		}
	}

	@Override
	public void onMessage(String content, String destPath) {
		if (handler != null) {
			handler.obtainMessage(FAILED, content).sendToTarget();
		}
	}

	@Override
	public void onFileSaved(String fileName, long fileSize, String filePath) {
	}
}
