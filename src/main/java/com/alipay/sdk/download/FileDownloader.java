/*
 * Holds the settings of one HTTP download and starts it. start2 hands the downloader to a
 * DownloadTask on a new thread, together with a ProgressHandler on the main looper for listener
 * callbacks. The task and the handler read the package-visible fields directly. The task stores
 * its DownloadProgress in progress, which stop and saveState then use. setPath also derives
 * tempPath, so it comes before start2.
 */
package com.alipay.sdk.download;

import android.os.Looper;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import javax.net.ssl.SSLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class FileDownloader {

	/**
	 * 远程文件路径
	 */
	String url;

	/**
	 * 本地文件保存路径
	 */
	String path;

	/**
	 * 保存中间态的临时文件路径
	 */
	String tempPath;

	/**
	 * 下载控制工具类
	 */
	DownloadProgress progress;

	/**
	 * 下载进度监听接口
	 */
	DownloadListener2 listener;

	/**
	 * 是否支持断点续传
	 */
	public boolean supportsResume;

	public FileDownloader() {
		// Resume is off by default; the public field must be true before start2 for the state file
		// to be used.
		supportsResume = false;
	}

	public final void setListener(DownloadListener2 l) {
		listener = l;
	}

	public final void setUrl(String u) {
		url = u;
	}

	/**
	 * 设置本地文件保存路径
	 *
	 * @param p
	 *            设置本地文件保存路径
	 */

	public final void setPath(String p) {
		path = p;
		// The resume state sits next to the output file, for example x.apk gives x.apk.tmp.
		tempPath = path + ".tmp";
	}

	/**
	 * 启动下载事务主流程
	 *
	 */
	public final void start2() {

		// Binding the handler to the main looper makes listener callbacks run on the main thread.
		final DownloadTask taks = new DownloadTask(this,
				new ProgressHandler(Looper.getMainLooper(), this));

		new Thread(taks).start();
	}

	/**
	 * 停止一次已经启动的下载事务主流程
	 *
	 */
	public final void stop() {
		// progress is created inside DownloadTask.run, so this needs that thread to have begun its
		// work.
		progress.stop();
	}

	/**
	 * 检测指定url，返回url所指向对象的资源大小
	 *
	 * @return long url所指向对象的字节数
	 */
	final long fetchContentLength() {
		// Stays -1 if the request fails: openEntity then returns null, and the exception from
		// using it is caught here.
		long length = -1;

		try {
			final HttpEntity entity = openEntity(url);
			// HttpEntity reports a negative length when the size is unknown, which DownloadTask
			// treats as failure (<= 0).
			length = entity.getContentLength();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return length;

	}

	/**
	 * 用于保存下载过程中的状态，保存到本地tempPath
	 *
	 */
	protected final void saveState() {

		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Overwrites the state file with two longs, downloaded then total, the order in which
			// DownloadTask reads them back.
			fos = new FileOutputStream(tempPath);
			oos = new ObjectOutputStream(fos);
			oos.writeLong(progress.getDownloaded());
			oos.writeLong(progress.getTotal());
			oos.flush();
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception ex) {
			}
			try {
				oos.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Performs a full GET; any status other than 200, or any exception, yields null instead of
	 * throwing.
	 */
	private static HttpEntity openEntity(String url) {
		HttpEntity entity = null;
		try {
			final HttpGet get = new HttpGet(url);
			final HttpClient client = new DefaultHttpClient();
			final HttpResponse response = client.execute(get);
			final int code = response.getStatusLine().getStatusCode();

			if (code != 200) {
				throw new Exception("net work exception,ErrorCode :" + code);
			}
			entity = response.getEntity();
		} catch (SSLException e) {
			e.printStackTrace();
			entity = null;
		} catch (Exception e) {
			e.printStackTrace();
			entity = null;
		}
		return entity;
	}
}
