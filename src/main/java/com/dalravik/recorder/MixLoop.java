/*
 * Consumer thread of AudioRecorder. It takes each filled ring block in order, copies it to
 * pcmBuffer, and writes bufferSize bytes to the output file at the recorder's byte offset. With a
 * music path set, the block first goes through LINEClass processing and the Mixer, using pitch and
 * volume factors refreshed from the voice adjuster when flagged. Otherwise the block is written
 * unchanged. Each block is freed and offset advanced after its write, and the Mixer is closed when
 * recording ends.
 */
package com.dalravik.recorder;

import com.LINE.LINEClass;
import com.player.Mixer;

import java.io.IOException;

final class MixLoop implements Runnable {

	final AudioRecorder owner;

	MixLoop(AudioRecorder audioRecorder) {
		this.owner = audioRecorder;
	}

	@Override
	public final void run() {
		if (owner.musicPath != null) {
			owner.mixer = new Mixer();
			owner.mixer.InitMixer(owner.musicPath, owner.sampleRate,
					owner.channelCount, owner.sampleRate, owner.channelCount,
					0, 0);
			long byteseek = owner.offset;
			// Converts the byte offset to milliseconds at 2 bytes per mono sample: 88200 bytes at
			// 44100 Hz gives 1000 ms.
			owner.seekMs = (int) (byteseek * 1000 / owner.sampleRate / 2);
			owner.mixer.Seek(owner.seekMs);
		}

		while (owner.recording) {
			// 9 = paused
			while (9 == owner.state) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// A block still marked free holds no new audio yet, so the loop waits 10 ms and checks
			// again.
			if (owner.readPos.free) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}
			System.arraycopy(owner.readPos.data, 0, owner.pcmBuffer, 0,
					owner.bufferSize);

			try {
				if (owner.fileOut != null) {
					// Seeking to offset each time keeps writes in place even if offset was changed
					// through setOffset.
					owner.fileOut.seek(owner.offset);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			// 如果是在合成的模式下，那么就输出和传输合成以后的数据；
			// 反之就传输和输出原始数据
			if (owner.musicPath != null) {
				if (owner.voiceAdjuster != null) {
					owner.voiceAdjuster.clearNoise(true);
				}

				if (owner.pitchDirty && owner.voiceAdjuster != null) {
					// Each step of 6 doubles or halves the factor: a value of 16 gives 2, 4 gives
					// 0.5 and 10 gives 1.
					float delt = owner.voiceAdjuster.person - 10;

					if (delt == 0) {
						owner.pitchRatio = 1;
					} else if (delt > 0) {
						owner.pitchRatio = (float) Math.pow(2, delt / 6);
					} else {
						owner.pitchRatio = (float) 1 / ((float) Math.pow(2,
								-delt / 6));
					}
					owner.pitchDirty = false;
				}

				if (owner.volumeDirty && owner.voiceAdjuster != null) {
					float delt = owner.voiceAdjuster.volume - 10;
					if (delt == 0) {
						owner.volumeGain = 1;
					} else if (delt > 0) {
						owner.volumeGain = (float) Math.pow(2, delt / 6);
					} else {
						owner.volumeGain = 1 / ((float) Math.pow(2, -delt / 6));
					}
					owner.volumeDirty = false;
				}

				// Reads voiceAdjuster.handle without a null check, so mixing mode needs a voice
				// adjuster.
				LINEClass.ProcessFrameMono(owner.pcmBuffer, owner.pcmBuffer,
						owner.bufferSize, owner.voiceAdjuster.handle);

				if (owner.mixer != null) {
					owner.mixer.GetMixedAudioBuf(owner.pcmBuffer,
							owner.mixBuffer, owner.bufferSize,
							owner.pitchRatio, owner.volumeGain);
				}
			} else {
				System.arraycopy(owner.pcmBuffer, 0, owner.mixBuffer, 0,
						owner.bufferSize);
			}

			try {
				if (owner.fileOut != null) {
					owner.fileOut.write(owner.mixBuffer, 0, owner.bufferSize);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Marking the block free only after the write lets RecordLoop refill it.
			owner.readPos.free = owner.freeValue;
			owner.offset += owner.bufferSize;

			// Moves through the ring in the same order in which RecordLoop fills it.
			owner.readPos = owner.readPos.next;
		}

		if (owner.mixer != null) {
			owner.mixer.CloseMixer();
			owner.mixer = null;
		}

	}

};
