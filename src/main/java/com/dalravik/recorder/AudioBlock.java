/*
 * Fixed-size buffer node of the recorder's ring, with a volatile flag passing it between threads.
 */
package com.dalravik.recorder;

public final class AudioBlock {
	public AudioBlock next;// 链表下一块
	public byte[] data;
	public int count;
	public volatile boolean free;

	public AudioBlock(int blockSize) {
		data = new byte[blockSize];
		count = 0;
		free = true;
	}
}
