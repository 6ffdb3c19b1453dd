/*
 * Turns each tick from DownloadTask into listener calls on the looper thread. It computes a
 * percentage, and once progress reports finished it calls onComplete at 100, or onFailed
 * otherwise. Past 100 percent it deletes both files before calling onFailed. completionSent keeps
 * a later 100 percent tick from calling either method again.
 */
package com.alipay.sdk.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.lang.ref.WeakReference;

final class ProgressHandler extends Handler {

	/**
	 * Weak, so a pending message does not keep the downloader reachable.
	 */
	WeakReference downloaderRef;

	boolean completionSent;

	ProgressHandler(Looper looper, FileDownloader downloader) {
		super(looper);
		completionSent = false;
		downloaderRef = new WeakReference(downloader);
	}

	@Override
	public final void handleMessage(Message message) {

		if (((FileDownloader) downloaderRef.get()).listener != null) {
			// 50 stands for unknown progress when resume is off and the download is still running.
			float progress = 50f;
			try {
				if (((FileDownloader) downloaderRef.get()).supportsResume) {
					// Whole-number percent: 2500 of 10000 bytes gives 25, and a downloaded count
					// above total gives more than 100.
					progress = 100L
							* ((FileDownloader) downloaderRef.get()).progress
									.getDownloaded()
							/ ((FileDownloader) downloaderRef.get()).progress
									.getTotal();
				} else if (((FileDownloader) downloaderRef.get()).progress
						.isFinished()) {
					progress = 100;
				}

				if (((FileDownloader) downloaderRef.get()).progress.isFinished()) {
					if (progress == 100 && (!completionSent)) {
						((FileDownloader) downloaderRef.get()).listener.onComplete();
						completionSent = true;
					} else {
						if (progress > 100) {
							final File f = new File(
									((FileDownloader) downloaderRef.get()).path);
							if (f.exists()) {
								f.delete();
							}
							final File f1 = new File(
									((FileDownloader) downloaderRef.get()).tempPath);
							if (f1.exists()) {
								f1.delete();
							}
							((FileDownloader) downloaderRef.get()).listener.onFailed();
						} else {
							// Finishing below 100 percent reports failure, unless completion was
							// already sent.
							if (!completionSent)
								((FileDownloader) downloaderRef.get()).listener
										.onFailed();
						}
					}
				}
			} catch (final Exception e) {
				((FileDownloader) downloaderRef.get()).listener.onFailed();
			}
		}
	}
}
