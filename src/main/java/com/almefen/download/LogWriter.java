/*
 * Writes diagnostic text files under /tunebox/log/ on external storage, with each byte XORed by
 * 0x7D. writeLog picks a timestamped log_ name, and dumpLogcat then writes the description
 * followed by logcat output. writeDescribe writes only the description to a describe_ file. Both
 * pass the name through the fileName field, which dumpLogcat reads.
 */
package com.almefen.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import voice.global.AppStatus;
import voice.global.LogUtils;

public final class LogWriter extends SecureFileStore {
	private final String logPathSuffix = "/tunebox/log/";
	/* 扩展名称 */
	private final String extension = ".txt";
	/* 日志目录 */
	private String logDir = null;
	/* 日志文件 */
	private String fileName = null;
	
	public LogWriter() {
		String path;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ this.logPathSuffix;
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			// A null logDir makes writeLog skip writing entirely.
			path = null;
		}
		this.logDir = path;
	}

	/**
	 * 将问题描述和logcat输出逐字节异或后写入日志文件
	 */
	private void dumpLogcat(String describe) {
		LogUtils.logDebug("tunebox", "logcat fileName:" + fileName);
		InputStream stdout = null;
		try {
			// 生成日志文件
			File file = new File(this.logDir + fileName);
			if (!file.exists()) {
				file.createNewFile();
			} 
			try {
				// Opening the stream truncates an existing file of the same name.
				FileOutputStream fos = new FileOutputStream(file);
				try {
					// 写入问题描述
					if (!TextUtils.isEmpty(describe)) {
						stdout = new ByteArrayInputStream(describe.getBytes());
						int ch = 0;
						// Clearing the global AppStatus.running flag ends this copy early, as it
						// does the logcat copy below.
						while (AppStatus.running) {
							ch = stdout.read();
							if (ch == -1) {
								break;
							}
							// XOR with a fixed byte undoes itself, so applying 0x7D again restores
							// the text; 'A' (0x41) is stored as 0x3C.
							fos.write(ch ^ 0x7D);
						}
						stdout.close();
						stdout = null;
					}
					// 执行logcat命令，并传回分析结果input流
					stdout = Runtime.getRuntime().exec("logcat -v time")
							.getInputStream();
					int ch = 0;
					// Without -d, logcat keeps streaming, so this loop normally ends only when
					// AppStatus.running turns false or reading fails.
					while (AppStatus.running) {
						ch = stdout.read();
						if (ch == -1) {
							break;
						}
						fos.write(ch ^ 0x7D);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A failure clears the app-wide running flag, and any other code reading
					// AppStatus.running sees it too.
					AppStatus.running = false;
				} finally {
					fos.close();// 关闭日志文件
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppStatus.running = false;
			} finally {
				// 关闭输入输出流
				if (stdout != null) {
					stdout.close();
				}
			}
			LogUtils.logVerbose("LogCat", "LOGCAT = ok");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final String getLogDir(){
		return this.logDir;
	}
	
	public final void writeLog(String describe) {
		LogUtils.logDebug("tunebox", "writeMyLog directory:" + this.logDir);
		if (null != this.logDir) {
			// Names have one-second resolution, so two calls within one second share a file name
			// and the later one overwrites the earlier.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			if (!TextUtils.isEmpty(formatter.format(curDate))) {
				this.fileName = "log_" + formatter.format(curDate) + ".txt";
				this.dumpLogcat(describe);
			}
		}
	}

	public final void writeDescribe(String describe) {
		LogUtils.logDebug("tunebox", "writeMyLog createDescribe:" + describe);
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			if (!TextUtils.isEmpty(formatter.format(curDate))) {
				this.fileName = "describe_" + formatter.format(curDate) + ".txt";
			}
			// 生成日志文件
			File file = new File(this.logDir + fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fos = new FileOutputStream(file);
			InputStream stdout = null;
			try {
				// 写入问题描述
				if (!TextUtils.isEmpty(describe)) {
					stdout = new ByteArrayInputStream(describe.getBytes());
					int ch = 0;
					// Unlike dumpLogcat, this copy ignores AppStatus.running and always writes the
					// whole description.
					while (true) {
						ch = stdout.read();
						if (ch == -1) {
							break;
						}
						fos.write(ch ^ 0x7D);
					}
				}
			} finally {
				// The nested finally closes the output first and still closes the input if that
				// close throws.
				try {
					fos.close();// 关闭日志文件
				} finally {
					// 关闭输入输出流
					if (stdout != null) {
						stdout.close();
					}
				}
			}
		} catch (IOException e) {
			LogUtils.logException(e);
		}
	}
}
