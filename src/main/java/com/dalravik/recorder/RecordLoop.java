package com.dalravik.recorder;

final class RecordLoop implements Runnable {

	final AudioRecorder owner;

	RecordLoop(AudioRecorder audioRecorder) {
		this.owner = audioRecorder;
	}

	@Override
	public final void run() {
		owner.audioRecord.startRecording();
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
			owner.audioRecord.read(owner.writePos.data, 0, owner.bufferSize);
			// Marking the block full before advancing hands it to the mixer thread.
			owner.writePos.free = owner.busyValue;
			// 移动写指针
			owner.writePos = owner.writePos.next;
		}
	}

}
