/*
 * Downloads a list of image URL strings in the background into a cache directory, each saved as
 * saveDir plus the MD5 of its URL. downloadAll skips URLs whose cached file already has at least
 * 1000 bytes, brackets each remaining download with ImageManager's downloading calls, and deletes
 * a file whose size falls more than 50 bytes short of the declared length. processedCount paces
 * periodic doneMessage posts to the Handler, and a final post follows the loop.
 */
package app.image;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import voice.global.LogUtils;
import voice.util.ToolUtil;

/**
 * 图片下载任务.
 */
public final class ImageUrlDownloadTask extends AsyncTask<Void, Void, Object> {

	private Handler handler;
	private int doneMessage ;

	private List<String> urls;
	private String saveDir;
	private boolean sleepEnabled;

	private int processedCount = 0;
	private int notifyInterval = 3;

	/**
	 * Uses a fixed message code 5010 and the default interval of 3.
	 */
	public ImageUrlDownloadTask(Handler dstHandler, List<String> imageUrl, String saveToDir) {
		this.handler = dstHandler;
		this.urls = imageUrl;
		this.saveDir = saveToDir;
		this.doneMessage = 5010;
		this.sleepEnabled = true;
	}

	public ImageUrlDownloadTask(Handler dstHandler, List<String> imageUrl, String saveToDir, int doneMessage, boolean sleepEnabled) {
		this.handler = dstHandler;
		this.urls = imageUrl;
		this.saveDir = saveToDir;
		this.doneMessage = doneMessage;
		this.sleepEnabled = sleepEnabled;
		this.notifyInterval = 3;
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return this.downloadAll();
	}

	private Object downloadAll() {
		if (urls != null && urls.size() > 0) {
			File f = null;
			try {
				for (String url : urls) {
					// Null or empty URLs are counted but not fetched; no scheme check is made.
					if (url != null && url.length() > 0) {
						try {
							// saveDir is joined directly, so it must end with a path separator.
							String saveTo = saveDir + ToolUtil.md5(url);
							f = new File(saveTo);

							if (!f.exists() || f.length() < 1000) // 本地文件不存在或不完整时下载
							{
								ImageManager.addDownloading(url);

								LogUtils.logInfo("ImagesDownloadTask", "从网络获取图片：" + url);

								// Returns the Content-Length header value, which may be 0 on
								// failure or negative when unknown.
								long len = downloadToFile(url, f); // 建立文件下载

								ImageManager.removeDownloading(url);

								if (f.exists()) {
									// Example: len 10000 keeps a file of 9950 bytes or more;
									// anything smaller is removed so the next run refetches it.
									if (len != 0 && f.length() >= len - 50) {
										LogUtils.logInfo("ImagesDownloadTask", "图片保存到SD卡上，f.length: " + f.length() + "len: " + len);
									} else {
										f.delete();
									}
								} else {
									LogUtils.logError("ImagesDownloadTask", "图片下载失败.");
								}

								// Checked before this entry's increment in finally, so with
								// interval 3 the Handler hears after fetched entries at index 3, 6
								// and so on.
								if (processedCount != 0) {
									if (processedCount % notifyInterval == 0)
										handler.sendEmptyMessage(doneMessage);
								}
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						} catch (OutOfMemoryError nex) {
							nex.printStackTrace();
						} finally {
							++processedCount;
						}
					} else {
						++processedCount;
					} // end if url
				}

				// Sent once after every URL has been processed, whether or not the count hit a
				// multiple of the interval.
				handler.sendEmptyMessage(doneMessage);

			} catch (Exception e) {
			}
		}

		return null;
	}

	/**
	 * Streams one URL's body into fileName using a client created and closed within this call,
	 * returning the declared length or 0 if the status is not 200 or the request fails before the
	 * length is read.
	 */
	private static long downloadToFile(String urlStr, File fileName) {
		long len = 0;
		FileOutputStream fos = null;
		HttpEntity entity = null;
		HttpClient httpClient = AndroidHttpClient.newInstance("Android");
		final HttpParams params = httpClient.getParams();

		// Connection attempts give up after 3000 ms; the socket buffer is set to 3000 bytes.
		HttpConnectionParams.setConnectionTimeout(params, 3000);
		HttpConnectionParams.setSocketBufferSize(params, 3000);
		HttpGet getRequest = null;
		HttpResponse res = null;

		try {
			getRequest = new HttpGet(urlStr);
			res = httpClient.execute(getRequest);

			if (res.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = res.getEntity();
				if (entity != null) {
					InputStream inStream = null;

					try {
						inStream = entity.getContent();
						len = entity.getContentLength();

						fos = new FileOutputStream(fileName);

						byte[] buf = new byte[4096];
						while (true) {
							int c = inStream.read(buf);
							if (c == -1) {
								break;
							}
							fos.write(buf, 0, c);
						}

						fos.close();

						inStream.close();

					} finally {
						if (inStream != null)
							inStream.close();
						if (fos != null)
							fos.close();
						// Releases the entity's connection even when copying fails partway.
						entity.consumeContent();
					}
				}
			}
		} catch (ClientProtocolException e) {
			getRequest.abort();
			e.printStackTrace();
		} catch (IOException e) {
			getRequest.abort();
			e.printStackTrace();
		} finally {
			// 关闭低层流
			((AndroidHttpClient) httpClient).close();
		}

		return len;
	}
}
