/*
 * Mirrors one HTTP download into a chorus info JSONObject through owner.keys offset by keyStart.
 * keys[keyStart + 4] holds the percent, and keys[keyStart + 5] holds a flag set to 1 when the file
 * is saved and to 0 on failure or completion. Only failure and uncancelled completion call
 * saveChorusInfo, so progress and the flag value 1 stay in memory until then.
 */
package com.almefen.download;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.DownloadCallback;
import com.almefen.http.HttpRequest;

import voice.global.LogUtils;

final class ProgressCallback implements
		DownloadCallback {
	final ChorusDownloader owner;
	int keyStart; 
	JSONObject chorusInfo;
	/**
	 * Starts at 0, so a first report of 0% writes nothing.
	 */
	int lastProgress;

	private ProgressCallback(ChorusDownloader chorusDownloader, JSONObject chorusinfo, int keystart) {
		this.owner = chorusDownloader;
		this.chorusInfo = chorusinfo;
		this.keyStart = keystart;
	}

	/**
	 * The byte parameter is ignored; it only gives this constructor a distinct signature.
	 */
	ProgressCallback(ChorusDownloader chorusDownloader, JSONObject chorusinfo, int keystart, byte marker) {
		this(chorusDownloader, chorusinfo, keystart);
	}

	@Override
	public final void onProgress(float progress) {
		// Truncates toward zero, so 0.456 becomes 45; repeats of the same percent are skipped.
		final int percent = (int) (100 * progress);
		try {
			if (percent != this.lastProgress) {
				LogUtils.logDebug(this.owner.tag, "httpCallback progress: "
						+ percent);
				this.lastProgress = percent;
				// 更新下载进度
				this.chorusInfo.put(this.owner.keys[keyStart + 4], percent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onFinished(HttpRequest httpRequest) {
	}

	@Override
	public final void onFileSaved(String filename, long filesize,
			String downloadFilePath) {
		LogUtils.logDebug(this.owner.tag, "httpCallback start id: " + filename
				+ ", downloadFilePath: " + downloadFilePath);
		try {
			this.chorusInfo.put(this.owner.keys[keyStart + 5], 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.logInfo(this.owner.tag, "chorusinfo.put(keys[keyStart + 5], 1) keyStart: " + keyStart);
	}

	/**
	 * 文件下载失败，重置下载状态并刷新
	 */
	@Override
	public final void onMessage(String error, String downloadFilePath) {
		LogUtils.logDebug(this.owner.tag, "httpCallback failed errorCode: "
				+ error + ", downloadFilePath: " + downloadFilePath);
		try {
			// 文件下载失败，更改下载状态为无效
			this.chorusInfo.put(this.owner.keys[keyStart + 5], 0);
			this.owner.saveChorusInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onStatus(boolean isCancel, String downloadFilePath) {
		LogUtils.logDebug(this.owner.tag, "httpCallback finish isCancel: "
				+ isCancel + ", downloadFilePath: " + downloadFilePath);
		// A cancelled download leaves the JSON untouched, including a flag of 1 set by
		// onFileSaved.
		if (!isCancel) {
			try {
				// 文件下载完成，下载进度置为100
				this.chorusInfo.put(this.owner.keys[keyStart + 4], 100);
				// 文件下载完成，更改下载状态为无效
				this.chorusInfo.put(this.owner.keys[keyStart + 5], 0);
				this.owner.saveChorusInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
