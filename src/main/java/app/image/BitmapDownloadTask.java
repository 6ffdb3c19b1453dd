/*
 * Runs as an AsyncTask that turns the url passed to execute into a bitmap off the UI thread. It
 * first reads a file in imageDir named by the url's md5; otherwise it downloads the image with an
 * HTTP GET, decodes it scaled down and saves it to that file. Fractions published during the
 * download drive the PorterDuffView's progress bar. On completion the view receives the bitmap and
 * the optional handler receives message 100. The constructor sets thumbnailMode to false, so the
 * full-size loader and the larger sample target are used.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import voice.util.ToastUtil;
import voice.util.ToolUtil;
import voice.view.PorterDuffView;

public final class BitmapDownloadTask extends AsyncTask {
	private PorterDuffView porterDuffView;

	private String                   imageDir = null;
	private Handler                  handler = null;
	private boolean                  thumbnailMode = true;
	private Context                  context = null;

	public BitmapDownloadTask(Context context, PorterDuffView porterDuffView, String imageDir, Handler handler) {
		this.context = context;
		this.porterDuffView = porterDuffView;
		this.imageDir = imageDir;
		this.handler = handler;
		this.thumbnailMode = false;
	}

	/**
	 * Only urls[0] is read, and it supplies both the request and the cache file name.
	 */
	private Bitmap downloadBitmap(String... urls) {
		HttpEntity entity;
		InputStream input;
		int count;
		long contentLength;

		String md5 = ToolUtil.md5(urls[0]);
		Bitmap bitmap = null;
		if ((!TextUtils.isEmpty(this.imageDir))
				&& (new File(this.imageDir + md5)
				.exists())) {
			if (!this.thumbnailMode)
				bitmap = EmojiParser.loadBitmap(this.imageDir + md5);
			else
				bitmap = ImageFileUtil.readSmallBitmap(this.imageDir + md5);
		} else {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(urls[0]);
			input = null;
			ByteArrayOutputStream output = null;
			entity = null;
			count = 0;
			contentLength = 0L;
			try {
				entity = httpClient.execute(httpGet).getEntity();
				contentLength = entity.getContentLength();

				input = entity.getContent();
				if (input != null) {
					output = new ByteArrayOutputStream();
					byte[] buffer = new byte[128];
					while (true) {
						int read = input.read(buffer);
						if (read == -1)
							break;
						output.write(buffer, 0, read);
						count += read;
						// Fraction received so far; for example, 64 of 256 bytes publishes 0.25.
						publishProgress(new Float[]{count * 1.0F / contentLength});
					}
					Log.i("DownloadImgTask", "count=" + count + " length=" + contentLength);
					byte[] bytes = output.toByteArray();
					BitmapFactory.Options options = new BitmapFactory.Options();
					// This first decode reads only the dimensions, so computeSampleSize can choose
					// a sample size before any pixels are allocated.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					if (!this.thumbnailMode)
						options.inSampleSize = ImageFileUtil.computeSampleSize(options, 102400);
					else
						options.inSampleSize = ImageFileUtil.computeSampleSize(options, 10000);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
					// Only a successful decode is written to disk, so a failed image leaves no
					// cache file behind.
					if (bitmap != null) {
						EmojiParser.saveBitmap(bitmap, this.imageDir + md5);
					}
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				bitmap = null;
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				bitmap = null;
			} catch (IOException e) {
				e.printStackTrace();
				bitmap = null;
			} finally {
				try {
					if (output != null)
						output.close();
					if (input != null)
						input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}

	protected final void onCancelled() {
		super.onCancelled();
	}

	protected final void onPreExecute() {
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		// This cast works because publishProgress is always called with a Float array.
		Float[] progress = (Float[]) values;
		if (!isCancelled()) {
			this.porterDuffView.setProgress(progress[0].floatValue());
		}
	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// A cancelled task leaves the view untouched and sends no message.
		if (!isCancelled()) {
			try {
				porterDuffView.setPorterDuffMode(false);
				porterDuffView.setLoading(false);
				porterDuffView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				if (this.context != null) {
					ToastUtil.showDefaultToast(this.context);
				}
			}
			if (this.handler != null) {
				this.handler.sendEmptyMessage(100);
			}
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The cast works only when the array passed to execute is a String array.
		return downloadBitmap((String[])params);
	}
}
