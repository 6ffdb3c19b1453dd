package com.dalravik.recorder;

import android.media.AudioRecord;

final class RecordLoop implements Runnable {

	final AudioRecorder owner;

	RecordLoop(AudioRecorder audioRecorder) {
		this.owner = audioRecorder;
	}

	@Override
	public final void run() {
		// The recorder is held here, as stop() may release it and clear the field while this
		// thread still reads; a read on a released recorder returns an error code.
		AudioRecord record = owner.audioRecord;
		if (record == null) {
			return;
		}
		record.startRecording();
		while (owner.recording) {
			// 9 = paused
			while (9 == owner.state) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Busy-spins without sleeping until the mixer frees this block.
			if (!owner.writePos.free) {
				continue;
			}
			// Always reads a full bufferSize so the mixer can copy the whole block.
			record.read(owner.writePos.data, 0, owner.bufferSize);
			// Marking the block full before advancing hands it to the mixer thread.
			owner.writePos.free = owner.busyValue;
			// 移动写指针
			owner.writePos = owner.writePos.next;
		}
	}

}
