package room.show;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import voice.global.LogUtils;

/**
 * The voice test of the tuning screen: records a take of at most ten seconds from the mic, then
 * plays it back (the preview). skipRecord drops the take at any point.
 */
final class VoiceTestRecorder implements Runnable {
	private static final int SAMPLE_RATE = 44100;
	private static final int MAX_SECONDS = 10;

	private volatile boolean recording;
	private volatile boolean previewing;
	private volatile boolean skipped;
	private Thread thread;

	final boolean isRecording() {
		return recording;
	}

	final boolean isPreviewing() {
		return previewing;
	}

	/** Starts a take unless one is recording or playing. */
	final void start() {
		// One thread covers both recording and preview, so no new take starts while either runs.
		if (thread != null && thread.isAlive()) {
			return;
		}
		// Reset so an earlier skip does not drop the new take.
		skipped = false;
		recording = true;
		thread = new Thread(this, "VoiceTestRecorder");
		thread.start();
	}

	/** Ends the take early; what was recorded so far is previewed. */
	final void stopRecording() {
		recording = false;
	}

	/** Drops the take: stops recording or preview, nothing more is played. */
	final void skipRecord() {
		skipped = true;
		recording = false;
		previewing = false;
	}

	@Override
	public final void run() {
		// Ten seconds of 16-bit mono at 44100 Hz: 44100 × 2 bytes × 10 = 882000 bytes.
		byte[] take = new byte[SAMPLE_RATE * 2 * MAX_SECONDS];
		int length = 0;
		int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, 4096));
		try {
			record.startRecording();
			// Ends on stopRecording or skipRecord, when the buffer is full, or on a failed read.
			while (recording && length < take.length) {
				int read = record.read(take, length, Math.min(4096, take.length - length));
				// A negative result is an error code; zero would never move the loop on.
				if (read <= 0) {
					break;
				}
				length += read;
			}
		} catch (IllegalStateException e) {
			LogUtils.logException(e);
		} finally {
			// Cleared here too, so isRecording turns false when the take ends by itself.
			recording = false;
			record.release();
		}
		if (skipped || length == 0) {
			return;
		}
		previewing = true;
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096), AudioTrack.MODE_STREAM);
		try {
			track.play();
			// previewing is checked between chunks, so skipRecord stops the playback within one
			// 4096-byte chunk (2048 samples, about 46 ms).
			for (int offset = 0; offset < length && previewing; offset += 4096) {
				track.write(take, offset, Math.min(4096, length - offset));
			}
			track.stop();
		} catch (IllegalStateException e) {
			LogUtils.logException(e);
		} finally {
			previewing = false;
			track.release();
		}
	}
}
