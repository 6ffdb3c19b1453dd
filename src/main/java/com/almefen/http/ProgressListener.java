/*
 * Receives the running byte total after each write to ProgressOutputStream.
 */
package com.almefen.http;

public interface ProgressListener
{
	void onProgress(long progress);  				// 当前数据长度, 单位为字节
}
