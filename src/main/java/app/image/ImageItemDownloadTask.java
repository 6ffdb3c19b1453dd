/*
 * Downloads a list of image URLs in the background into a cache directory, one file per URL named
 * by the MD5 of the URL, and sends a Handler message as work progresses. doInBackground runs
 * downloadAll, which walks the list, skips entries whose cached file already holds at least 1000
 * bytes, and calls downloadToFile for the rest while ImageManager marks each URL as downloading. A
 * downloaded file is kept only if its size roughly matches the length the server declared.
 * processedCount paces the progress messages, and one last message follows the whole list.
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
public final class ImageItemDownloadTask extends AsyncTask<Void, Void, Object> {

	private Handler handler;
	private int doneMessage ;

	private List<ImageDownInfo> items;
	private String saveDir;
	private boolean sleepEnabled;

	private int processedCount = 0;
	/**
	 * Default of one progress message per three processed entries; the constructor keeps it unless
	 * given a positive value, so the modulo below never divides by zero.
	 */
	private int notifyInterval = 3;
	String logTag="ImagesDownloadTask";
	public ImageItemDownloadTask(Handler dstHandler, List<ImageDownInfo> downInfoList, String saveToDir, int doneMessage, int notifyInterval) {
		this.handler = dstHandler;
		this.items = downInfoList;
		this.saveDir = saveToDir;
		this.doneMessage = doneMessage;
		this.sleepEnabled = false;

		if ( notifyInterval > 0 ) {
			this.notifyInterval = notifyInterval;
		}
	}

	@Override
	protected final Object doInBackground(Void... params) {
		return this.downloadAll();
	}

	private Object downloadAll() {
		if (items != null && items.size() > 0) {
			File f = null;

			try {
				for (ImageDownInfo di : items) {
					// Entries that are null, empty or not starting with "http" in any case are
					// counted but never fetched.
					if (di != null && di.url != null && di.url.length() > 0 && di.url.toLowerCase().startsWith("http")) {
						try {
							// saveDir is joined with no separator, so it must already end with
							// one.
							String saveTo = saveDir + ToolUtil.md5(di.url);
							f = new File(saveTo);

							// Files under 1000 bytes count as incomplete and are fetched again.
							if (!f.exists() || f.length() < 1000) {
								ImageManager.addDownloading(di.url);

								LogUtils.logInfo(logTag, "从网络获取图片：" + di.url);

								long len = downloadToFile(di.url, f); // 建立文件下载

								ImageManager.removeDownloading(di.url);

								if (f.exists()) {
									// len is the declared Content-Length; with len 20000 a
									// 19960-byte file is kept and a 19940-byte file deleted. An
									// unknown length gives a negative len, so any file passes.
									if (len != 0 && f.length() >= len - 50) {
										LogUtils.logInfo(logTag, "图片保存到SD卡上，f.length: " + f.length() + "len: " + len);
									} else {
										f.delete();
									}
								} else {
									LogUtils.logError(logTag, "图片下载失败.");
								}

								// processedCount is read before this entry's increment, so with
								// interval 3 messages go out after entries at index 3, 6, 9 that
								// were actually fetched.
								if (handler != null && doneMessage > 0 && processedCount != 0) {
									if (processedCount % notifyInterval == 0)
										handler.sendEmptyMessage(doneMessage);
								}

								if (sleepEnabled) {
									Thread.sleep(100);
								}
							}

						} catch (Exception ex) {
							LogUtils.logException(ex);
						} catch (OutOfMemoryError nex) {
							LogUtils.logOutOfMemory(nex);
						} finally {
							// Counted in finally so failed or skipped entries still advance the
							// pacing.
							++processedCount;
						}
					} else {
						++processedCount;
					} // end if url
				}

				if (handler != null && doneMessage > 0) {
					handler.sendEmptyMessage(doneMessage);
				}

			} catch (Exception e) {
				LogUtils.logError(logTag, "图片list有问题.");
			}
		}

		return null;
	}

	/**
	 * Fetches urlStr with a fresh client and streams the body into fileName, returning the
	 * declared content length, or 0 when the status is not 200, there is no entity, or the request
	 * fails first.
	 */
	private static long downloadToFile(String urlStr, File fileName) {
		long len = 0;
		FileOutputStream fos = null;
		HttpEntity entity = null;
		HttpClient httpClient = AndroidHttpClient.newInstance("Android");
		final HttpParams params = httpClient.getParams();

		// 3000 ms connection timeout and a 3000-byte socket buffer.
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
