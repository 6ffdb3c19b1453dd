/*
 * Background job for FileDownloader. It builds a new DownloadProgress and decides whether earlier
 * partial data may be kept. It then starts the progress object on its own thread and wakes every
 * 1.5 seconds to post a message to the ProgressHandler until the progress reports finished.
 * Without resume, any old output and state files are deleted first. With resume, the server length
 * is fetched and compared against the total saved in the state file.
 */
package com.alipay.sdk.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

final class DownloadTask implements Runnable {

	final FileDownloader downloader;
	final ProgressHandler handler;

	DownloadTask(FileDownloader downloader,
			ProgressHandler progressHandler) {
		this.downloader = downloader;
		this.handler = progressHandler;
	}

	@Override
	public final void run() {

		long length;

		downloader.progress = new DownloadProgress(downloader.url,
				downloader.path, downloader);
		length = -1;
		if (!downloader.supportsResume) {
			final File f = new File(downloader.path);
			if (f.exists()) {
				f.delete();
			}
			final File f1 = new File(downloader.tempPath);
			if (f1.exists()) {
				f1.delete();
			}
		} else {
			/**
			 * 如果支持断点续传，则从网络获取原文件的绝对长度
			 */
			length = downloader.fetchContentLength();
			if (length <= 0) {
				/**
				 * 如果文件长度无效，或者网络模块无法给出反馈，则认为下载中断，通知外层监听接口
				 */
				handler.sendEmptyMessage(0);
				return;
			}
		}
		if ((downloader.supportsResume)) {
			/**
			 * 载入断点续传控制的记录文件，如果传值成功，则证明是一次续传
			 */
			FileInputStream fis = null;
			ObjectInputStream ois = null;
			try {
				fis = new FileInputStream(downloader.tempPath);
				ois = new ObjectInputStream(fis);
				downloader.progress.setDownloaded(ois.readLong());
				downloader.progress.setTotal(ois.readLong());
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (Exception ex) {
				}
				try {
					ois.close();
				} catch (Exception ex) {
				}
			}

			// A saved total that differs from the server length, for example 5000 saved against
			// 6000 now, discards both files and restarts the counts at 0 of length.
			if (downloader.progress.getTotal() != length) {
				final File f = new File(downloader.path);
				if (f.exists()) {
					f.delete();
				}
				final File f1 = new File(downloader.tempPath);
				if (f1.exists()) {
					f1.delete();
				}
				downloader.progress.setDownloaded(0);
				downloader.progress.setTotal(length);
			}
		}

		/**
		 * 启动下载
		 */

		new Thread(downloader.progress).start();

		// Cleared before polling so the handler can report completion again for this run.
		handler.completionSent = false;
		while (!downloader.progress.isFinished()) {
			try {
				Thread.sleep(1500);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		}
		// One more message after the loop, so the handler also sees the finished state.
		handler.sendEmptyMessage(0);
	}
}
