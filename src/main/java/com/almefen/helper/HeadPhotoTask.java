package com.almefen.helper;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.NetUtils;

import app.image.EmojiParser;
import voice.util.ToolUtil;

/**
 * Downloads the user's head photo into the icon folder (file named by the md5 of its url) and
 * posts message 4 with the Bitmap, as a cache hit does.
 */
public final class HeadPhotoTask extends AsyncTask {
	private Handler handler;
	private String url;
	private String iconDir;

	public HeadPhotoTask(Handler handler, String url, String iconDir) {
		this.handler = handler;
		this.url = url;
		this.iconDir = iconDir;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The file name is the md5 of the url, so the same url always maps to the same file;
		// iconDir must end with a separator because it is joined directly.
		String path = iconDir + ToolUtil.md5(url);
		HttpRequest request = HttpRequest.create(NetUtils.resolveUrl(url));
		request.setTimeout(20000);
		request.setMethod(RequestMethod.RequestMethodTypeDownload);
		request.setSavePath(path);
		// A failed download returns null, and onPostExecute then posts nothing, so the handler
		// never hears of the failure.
		if (request.execute() == null) {
			return null;
		}
		return EmojiParser.loadBitmap(path);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (isCancelled() || result == null) {
			return;
		}
		// Message 4 carries the Bitmap in obj.
		handler.sendMessage(handler.obtainMessage(4, (Bitmap) result));
	}
}
