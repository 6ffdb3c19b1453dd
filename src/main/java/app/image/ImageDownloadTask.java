/*
 * Fetches one image URL in the background into a file in the cache directory named by the URL's
 * MD5, then notifies a Handler. An existing file of at least 1000 bytes counts as a hit, and no
 * download is made. While fetching, the URL is registered through ImageManager.addDownloading so
 * that ImageManager.loadFromFile skips the half-written file. Afterwards the file is kept only if
 * its size roughly matches the reported Content-Length, and is deleted otherwise. messageWhat is
 * sent both on a hit and after each attempt, successful or not, so receivers must look the image
 * up again rather than assume it arrived.
 */
package app.image;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.global.LogUtils;
import voice.util.ToolUtil;

public final class ImageDownloadTask extends AsyncTask<Void, Void, Void> {

    private Handler callback;
    private String url;
	private String cacheDir;
	/**
	 * Default 4 matches ImageManager.retryWhat, the code ImageHandler reacts to.
	 */
	private int messageWhat = 4;

	public ImageDownloadTask(Handler callback, String url, String cacheDir) {
		this.callback = callback;
		this.url = url;
		this.cacheDir = cacheDir;
	}

	public ImageDownloadTask(Handler callback, String url, String cacheDir,
			int whatValue) {
		this.callback = callback;
		this.url = url;
		this.cacheDir = cacheDir;
		this.messageWhat = whatValue;
	}

	/**
	 * Copies the body of a 200 response into file in 4 KB chunks and returns the declared
	 * Content-Length, not the bytes written. That value is -1 when the length is unknown, and 0 on
	 * a non-200 status, a missing entity or a caught I/O failure.
	 */
	private static long downloadToFile(String fileURL, File file) {
		AndroidHttpClient httpClient = AndroidHttpClient
				.newInstance("Android");
		HttpParams params = httpClient.getParams();
		int timeoutMillis = 3000;
		HttpConnectionParams.setConnectionTimeout(params, timeoutMillis);
		HttpConnectionParams.setSocketBufferSize(params, timeoutMillis);

		HttpGet request = null;
		long length = 0;
		try {
			request = new HttpGet(fileURL);
			HttpResponse response = httpClient.execute(request);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();

				if (entity != null) {
					InputStream stream = null;
					FileOutputStream fileStream = null;

					try {
						stream = entity.getContent();
						length = entity.getContentLength();
						fileStream = new FileOutputStream(file);

						byte[] b = new byte[4096];
						int j = 0;

						while ((j = stream.read(b)) != -1) {
							fileStream.write(b, 0, j);
						}

						fileStream.close();
						stream.close();

					} finally {
						if (stream != null) {
							stream.close();
						}
						if (fileStream != null) {
							fileStream.close();
						}
						// Runs even if the copy threw, releasing the entity's remaining content.
						entity.consumeContent();
					}
				}
			}

		} catch (ClientProtocolException e) {
			request.abort();
			e.printStackTrace();
		} catch (IOException e) {
			request.abort();
			e.printStackTrace();
		} finally {
			// A new AndroidHttpClient is made on each call, so it is closed here on every path.
			httpClient.close();
		}
		return length;
	}

	private Void downloadImage() {
		if (!TextUtils.isEmpty(this.url)) {			
			try {
				String path = this.cacheDir + ToolUtil.md5(this.url);
				File f = new File(path);
				// Files under 1000 bytes are treated as incomplete and fetched again, and
				// FileOutputStream overwrites them.
				if(f.exists() && f.length() >= 1000)
				{
					this.callback.sendEmptyMessage(this.messageWhat);
					return null;
				}
				
				// The URL is marked before writing starts and unmarked right after the transfer
				// returns.
				ImageManager.addDownloading(this.url);
				LogUtils.logInfo("ImageSingleTask", "从网络获取图片：" + url);
				long len = downloadToFile(url, f);
				ImageManager.removeDownloading(this.url);
				if (f.exists()) {
					// Keeps the file only when the length is nonzero and the file is at most 50
					// bytes short; e.g. len 20000 needs at least 19950 bytes. len 0 deletes the
					// file, while len -1 keeps any file because the threshold becomes -51.
					if (len != 0 && f.length() >= len - 50) {
						LogUtils.logInfo("ImageSingleTask", "图片保存到SD卡上，f.length: "
								+ f.length() + "len: " + len);
					} else {
						f.delete();
					}
				} else {
					LogUtils.logError("ImageSingleTask", "图片下载失败.");
				}
			} catch (Exception e) {
				e.printStackTrace();				
				// Message 20164 goes out on any exception or out-of-memory error, and execution
				// still falls through to send messageWhat below.
				this.callback.sendEmptyMessage(20164);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();				
				this.callback.sendEmptyMessage(20164);
			}
			callback.sendEmptyMessage(this.messageWhat);
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// Runs on the AsyncTask worker thread; messages reach the thread whose Looper the Handler
		// uses.
		return downloadImage();
	}
}
