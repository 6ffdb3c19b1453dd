/*
 * Declares callbacks for download progress, completion, status, messages and saved files, each
 * tied to a request or a destination path.
 */
package com.almefen.http;

public interface DownloadCallback
{
	void onProgress(float progress);
	void onFinished(HttpRequest request);
	void onStatus(boolean status, String destPath);
	void onMessage(String content, String destPath);
	void onFileSaved(String fileName, long fileSize, String filePath);
}
