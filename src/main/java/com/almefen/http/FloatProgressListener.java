/*
 * Receives progress as a float fraction, which ProgressForwarder computes from byte counts.
 */
package com.almefen.http;

public interface FloatProgressListener
{
	void onProgress(float progress);
}
