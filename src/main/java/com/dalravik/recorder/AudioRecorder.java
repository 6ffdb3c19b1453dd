/*
 * Records 16-bit mono microphone audio at 44100 Hz into a PCM file, using two threads joined by a
 * ring of AudioBlocks. RecordLoop fills free blocks from AudioRecord and marks them busy. MixLoop
 * drains busy blocks, runs them through voice processing and the Mixer when a music path is set,
 * writes them to the file and frees them. startRecording sets everything up while no recorder
 * exists. pause, resume and stop only change the shared state and recording flags, which both
 * loops poll.
 */
package com.dalravik.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.player.Mixer;
import com.almefen.download.RecordCache;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import music.adjust.AdjustVoice;

public final class AudioRecorder {

	// 8 = recording, 9 = paused, 10 = finished
	int state;
	private final String logTag = "skipRecorder";

	private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
	int channelCount = 1;
	private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int sampleRate = 44100;
	private File file;
	private String filePath;
	RandomAccessFile fileOut;
	boolean recording = false;
	private AudioBlock ringHead;
	AudioBlock readPos;
	AudioBlock writePos;
	/**
	 * Number of blocks in the ring, each bufferSize bytes long.
	 */
	private int ringSize = 20;

	/**
	 * Values written into AudioBlock.free: freeValue once a block has been consumed, busyValue
	 * when it holds fresh audio.
	 */
	boolean freeValue = true;
	boolean busyValue = false;

	AudioRecord audioRecord = null;
	int bufferSize;
	byte[] pcmBuffer;
	byte[] mixBuffer;
	private int readCount = 0;

	/**
	 * Byte position in the output file where MixLoop writes the next block.
	 */
	int offset = 0;
	String musicPath = null;
	Mixer mixer = null;
	float pitchRatio = 1.0f;
	public float volumeGain = 1.0f;
	AdjustVoice voiceAdjuster = null;

	int seekMs = 0;

	/**
	 * Set by callers so that MixLoop recomputes pitchRatio or volumeGain from the voice adjuster
	 * before the next block.
	 */
	public boolean volumeDirty;
	public boolean pitchDirty;

	Runnable recordTask;
	Runnable mixTask;

	public AudioRecorder() {
		volumeDirty = false;
		pitchDirty = false;

		recordTask = new RecordLoop(this);

		mixTask = new MixLoop(this);

	}

	/**
	 * Rounds a buffer size up. 1 to 4096 gives 4096, and larger sizes double i until it covers n
	 * (5000 with i 4096 gives 8192). n <= 0, such as an error code from getMinBufferSize, gives 0.
	 */
	private static int roundBufferSize(int n, int i) {
		int j;

		j = 0;
		if (n > 0) {
			if (n > 4096) {
				j = i;
				while (true) {
					if (n <= j)
						return j;
					j *= 2;
				}
			}
			j = 4096;
		}
		return j;
	}

	/**
	 * Links ringSize blocks into a circle and leaves writePos and readPos on the same first block.
	 * With 3 blocks A, B, C it builds A to B to C and back to A, and ringHead ends on C.
	 */
	private void buildRing(int ringSize) {
		// 初始化环
		ringHead = new AudioBlock(bufferSize);
		writePos = ringHead;
		readPos = ringHead;
		int i = 1;
		while (i < ringSize) {
			ringHead = new AudioBlock(bufferSize);
			ringHead.next = writePos.next;
			writePos.next = ringHead;
			writePos = writePos.next;
			i++;
		}
		writePos.next = readPos;
		writePos = writePos.next;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setVoiceAdjuster(AdjustVoice voiceAdjuster) {
		this.voiceAdjuster = voiceAdjuster;
	}

	public final void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
		Log.d(logTag, "offset is " + this.offset);
	}

	public final int getOffset() {
		return this.offset;
	}

	public final void startRecording() {
		if (audioRecord == null) {

			bufferSize = AudioRecord.getMinBufferSize(sampleRate,
					channelConfig, audioFormat);
			Log.d(logTag, "minrec is " + bufferSize);
			bufferSize = roundBufferSize(bufferSize, 4096);

			boolean intialfail = true;

			// If the recorder does not initialise, it is released and setup ends without
			// starting the threads.
			while (intialfail) {
				audioRecord = new AudioRecord(
						MediaRecorder.AudioSource.MIC,
						sampleRate, channelConfig, audioFormat, bufferSize);

				Log.d(logTag, "OK3 " + audioRecord.getState());
				Log.d(logTag, "the unintial num is " + intialfail);
				// The loop never repeats: success ends it and failure returns.
				intialfail = (audioRecord.getState() != AudioRecord.STATE_INITIALIZED);
				if (intialfail) {
					audioRecord.release();
					audioRecord = null;
					return;
				}
			}

			Log.d(logTag, "not coming ");
			readCount = 0;
			// 初始化环
			buildRing(ringSize);
			pcmBuffer = new byte[bufferSize];
			mixBuffer = new byte[bufferSize];
			// A path set earlier is reused; otherwise RecordCache supplies one.
			if (filePath == null) {
				RecordCache.getInstance();
				filePath = RecordCache.getRecordPcmPath();
			}

			file = new File(filePath);
			// Deleting first keeps leftover bytes of an earlier, longer recording out of the new
			// file, since RandomAccessFile does not truncate.
			file.delete();

			file = new File(filePath);
			try {
				fileOut = new RandomAccessFile(file, "rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			// The offset restarts at 0 for the new file before the threads start writing to it.
			offset = 0;
			recording = true;
			state = 8;
			new Thread(recordTask).start();
			new Thread(mixTask).start();

		}
		// When a recorder already exists, a call only resets the flags, which continues recording.
		recording = true;
		state = 8;

	}

	public final void pause() {
		state = 9;

	}

	public final void resume() {
		state = 8;

	}

	/**
	 * Clearing recording ends both loops; the record thread may still be in read when the recorder
	 * is released, and then gets an error code from it.
	 */
	public final void stop() {
		// Setting state to 10 also lets both loops leave their pause wait, and recording false
		// then ends them.
		offset = 0;
		state = 10;
		recording = false;
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
	}

}
