/*
 * Mixes a voice recording with an accompaniment into an MP4 file and a raw mixed-PCM file, using
 * one shared instance. MergerFile runs synchronously on the calling thread. It opens both inputs
 * and sets up a native mixer and MP4 encoder. It then loops over 8 KiB recording chunks,
 * optionally voice-processing each one, mixing it, writing and encoding the result, and posting
 * progress to a static Handler. StopMerger clears the running flag so the loop exits early, and
 * the final message tells the handler whether the merge ran out of input or was stopped.
 */
package com.player;

import android.os.Handler;

import com.LINE.LINEClass;
import com.almefen.download.RecordCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import music.adjust.AdjustVoice;

import voice.global.AppStatus;
import voice.global.LogUtils;

public class AudioProcesser {
	private static AudioProcesser instance = new AudioProcesser();
	private final String TAG = "AudioProcesser";
	private boolean m_bRunning = false;
	private boolean m_bMergerFinished = true;
	private LibMixer m_libMixer;
	private Mp4Encoder m_mp4Encoder;
	private float m_fMicVolume;
	private float m_fMusicVolume;
	/**
	 * Static, so each getInstance call replaces the handler that MergerFile later posts to; it has
	 * to be non-null before a merge starts.
	 */
	private static Handler m_MessageHandler;

	/**
	 * The recording is read as 44100 Hz mono 16-bit PCM, so one second is 88200 bytes.
	 */
	int nInPcmSampleRate = 44100;
	int nInPcmChannels = 1;
	int nOutSampleRate = 44100;
	int nOutChannels = 2;
	int nOutBitrate = 64000;
	int m_nPlayerChannels = 2;
	int m_nPlayerSampleRate = 44100;
	int m_nOffsetBytes = 0;

	private int mAudioMinBufSize = 0;// 录音最小buffer大小
	AdjustVoice adjustVoice;

	private AudioProcesser() {
	}

	public static synchronized AudioProcesser getInstance(
			Handler handler) {
		AudioProcesser.m_MessageHandler = handler;
		if (AudioProcesser.instance == null)
			AudioProcesser.instance = new AudioProcesser();
		return AudioProcesser.instance;
	}

	public synchronized boolean MergerFile(String strPlayerDataPath,
			String strBgMusicPath, String strMp4Path, int nOffSet,
			int nPlayerDataTotalLen, String seekBarPath, AdjustVoice adjustVoice) {
		LogUtils.logVerbose("AudioProcesser", "MergerFile nOffSet: " + nOffSet);
		this.m_bRunning = true;
		this.m_bMergerFinished = false;

		// Converts a millisecond offset to bytes of input PCM: for nOffSet 500, 44100 * 500 * 2 *
		// 1 / 1000 = 44100 bytes.
		m_nOffsetBytes = nInPcmSampleRate * nOffSet * 2 * nInPcmChannels / 1000;

		m_mp4Encoder = new Mp4Encoder();
		// Encoder mode 1 is passed only for mono output; with the default nOutChannels of 2, mode
		// 0 is used.
		if (nOutChannels == 1)
			m_mp4Encoder.Init(nOutSampleRate, nOutChannels, nOutBitrate, 1,
					strMp4Path);// 单声道
		else
			m_mp4Encoder.Init(nOutSampleRate, nOutChannels, nOutBitrate, 0,
					strMp4Path);

		// adjust voice
		this.adjustVoice = adjustVoice;

		new File(strMp4Path);
		FileOutputStream pcmOutputStream = null;
		try {
			// If this file can't be created the stream stays null, and mixed chunks are encoded
			// but not saved as PCM.
			pcmOutputStream = new FileOutputStream(seekBarPath);
		} catch (FileNotFoundException e) {
			if (AppStatus.isDebug)
				e.printStackTrace();
		}

		this.mAudioMinBufSize = 8 * 1024;
		byte[] MusicBuf = new byte[mAudioMinBufSize];

		// Sized at ten chunks, but each read fills at most twice the chunk size, matching the
		// 2-channel accompaniment against the mono recording.
		byte[] Mp3Buf = new byte[10 * mAudioMinBufSize];
		// Holds one chunk per output channel: 8192 * 2 = 16384 bytes of stereo PCM per pass.
		byte[] mixedPCM = new byte[(mAudioMinBufSize * nOutChannels)];

		int PlayerBufSize = 0;

		LogUtils.logInfo("happychang", strPlayerDataPath);
		File playerFile = new File(strPlayerDataPath);
		RecordCache.getInstance();
		// The accompaniment PCM comes from the RecordCache path, not from strBgMusicPath.
		String playerPCMPath = RecordCache.getPlayerDataPath();
		File playerPCM = new File(playerPCMPath);
		FileInputStream fIn = null, fPlayerIn = null;
		long totalReadBytes = 0;
		try {
			fIn = new FileInputStream(playerFile);
			// available() on the recording is taken as its total length and becomes the divisor
			// for the progress percentage.
			PlayerBufSize = fIn.available();

			fPlayerIn = new FileInputStream(playerPCM);
			fIn.available();
		} catch (IOException IOE) {
			if (AppStatus.isDebug)
				IOE.printStackTrace();
		}

		m_libMixer = new LibMixer();
		m_libMixer.Init(nInPcmChannels, nInPcmSampleRate, m_nPlayerChannels,
				m_nPlayerSampleRate, nOutChannels, nOutSampleRate);
		LogUtils.logInfo("happychang", "Start Merger");
		LogUtils.logInfo("happychang", "m_bRunning = " + this.m_bRunning);
		// Either input running out ends the loop; if either stream failed to open, the loop does
		// not run.
		while (m_bRunning && fIn != null && fPlayerIn != null) {
			try {
				// A read returning zero or less from either input ends the merge normally.
				if (fIn.read(MusicBuf, 0, mAudioMinBufSize) <= 0)
					break;
				if (fPlayerIn.read(Mp3Buf, 0, mAudioMinBufSize * 2) <= 0)
					break;
			} catch (IOException e) {
				e.printStackTrace();
			}
			LogUtils.logInfo(
					"happychang",
					"ProcessFrameMono mAudioMinBufSize = "
							+ mAudioMinBufSize + ", adjustVoice.handle"
							+ (adjustVoice == null ? null : adjustVoice.handle));
			// adjust voice
			if (adjustVoice != null) {
				// Voice processing runs in place on the recording chunk, using the handle of the
				// AdjustVoice passed to MergerFile.
				LINEClass.ProcessFrameMono(MusicBuf, MusicBuf,
						mAudioMinBufSize, adjustVoice.handle);
				LogUtils.logInfo("happychang", "GetMixedAudioBuf");
			}

			// Both volumes are passed as 1, inside LibMixer's 0..2 clamp; the recording chunk
			// length is 8192 bytes.
			int nReadMp3Bytes = m_libMixer.MixAudioBufEx(MusicBuf, Mp3Buf,
					mixedPCM, mAudioMinBufSize, 1,
					mAudioMinBufSize * 2, 1, mAudioMinBufSize * 2);
			LogUtils.logInfo("happychang", "nReadMp3Bytes = " + nReadMp3Bytes);
			{
				try {
					if (pcmOutputStream != null)
						pcmOutputStream.write(mixedPCM, 0, mixedPCM.length);
					LogUtils.logInfo("happychang",
							"mixedPCM.length = " + mixedPCM.length);

					LogUtils.logInfo(
							"happychang",
							"m_mp4Encoder nRet = "
									+ m_mp4Encoder.Encode(mixedPCM,
											mixedPCM.length));
				} catch (Exception e) {
					if (AppStatus.isDebug)
						e.printStackTrace();
				}
			}
			// Progress counts recording bytes: after 10 chunks of a 163840-byte recording, 100 *
			// 81920 / 163840 = 50, sent in arg1 of message 8.
			totalReadBytes += mAudioMinBufSize;
			int temp = (int) (100 * totalReadBytes / PlayerBufSize);
			AudioProcesser.m_MessageHandler.sendMessage(AudioProcesser.m_MessageHandler
					.obtainMessage(9 - 1, temp, 0, Integer.valueOf(0)));
		}

		try {
			LogUtils.logInfo("happychang", "mp3Decoder.CloseFile()");
			m_libMixer.UnInit();
			m_mp4Encoder.Uninit();

			// Message 10 means the loop ended with the flag still set, that is, input ran out; 17
			// means StopMerger cleared it first.
			if (m_bRunning)
				AudioProcesser.m_MessageHandler.sendEmptyMessage(10);
			else
				AudioProcesser.m_MessageHandler.sendEmptyMessage(10 + 7);

			if (pcmOutputStream != null)
				pcmOutputStream.close();
			if (fIn != null)
				fIn.close();
			if (fPlayerIn != null)
				fPlayerIn.close();
		} catch (IOException IOE) {
			if (AppStatus.isDebug) {
				IOE.printStackTrace();
			}

		}

		this.m_bMergerFinished = true;
		// Returns false in every case; callers learn the outcome from the handler messages.
		return false;
	}

	/**
	 * Only clears the flag; MergerFile sees it at the next loop check, finishes its current chunk,
	 * cleans up and sends message 17.
	 */
	public void StopMerger() {
		LogUtils.logVerbose("AudioProcesser", "StopMerger");
		this.m_bRunning = false;
	}

	/**
	 * Goes false when MergerFile starts and true only after cleanup, so it can be polled after
	 * StopMerger to wait for the end.
	 */
	public boolean isFinishedMerger() {
		return this.m_bMergerFinished;
	}

	public boolean isRunning() {
		return this.m_bRunning;
	}

	/**
	 * Duplicates each sample into an adjacent pair, e.g. {a, b} becomes {a, a, b, b}, turning mono
	 * into interleaved stereo.
	 */
	short[] sampleUp(short[] buf) {
		int len = buf.length;
		short[] ret = new short[len * 2];
		for (int i = 0; i < len; i++) {
			ret[i * 2] = buf[i];
			ret[i * 2 + 1] = buf[i];
		}
		return ret;
	}

	public void setMicVolume(float fMicVolume) {
		LogUtils.logVerbose("AudioProcesser", "setMicVolume fMicVolume: "
				+ fMicVolume);

		// Maps the value to a gain that doubles every 6 units: 6 gives 2.0, -6 gives 0.5, and 0
		// gives exactly 1.0.
		if (fMicVolume == 0.0f)
			this.m_fMicVolume = 1.0f;
		else if (fMicVolume > 0.0f)
			m_fMicVolume = (float) Math.pow(2.0f, fMicVolume / 6.0f);
		else
			m_fMicVolume = 1.0f / (float) Math.pow(2.0f, -fMicVolume / 6.0f);

		LogUtils.logVerbose("AudioProcesser", "setMicVolume m_fMicVolume: "
				+ m_fMicVolume);
	}

	public void setMusicVolume(float fMusicVolume) {
		LogUtils.logVerbose("AudioProcesser", "setMusicVolume fMusicVolume: "
				+ fMusicVolume);

		// Uses the same mapping as setMicVolume: 12 gives 4.0.
		if (fMusicVolume == 0.0f)
			this.m_fMusicVolume = 1.0f;
		else if (fMusicVolume > 0.0f)
			this.m_fMusicVolume = (float) Math.pow(2.0f, fMusicVolume / 6.0f);
		else
			this.m_fMusicVolume = 1.0f / (float) Math.pow(2.0f,
					-fMusicVolume / 6.0f);

		LogUtils.logVerbose("AudioProcesser", "setMusicVolume m_fMusicVolume: "
				+ m_fMusicVolume);
	}

	/**
	 * Takes effect on the next MergerFile, which passes these values to LibMixer.Init.
	 */
	public void setPlayerParams(int nPlayerChannels, int nPlayerSampleRate) {
		this.m_nPlayerChannels = nPlayerChannels;
		this.m_nPlayerSampleRate = nPlayerSampleRate;
	}

	/**
	 * Little-endian: the low byte comes first, e.g. 0x1234 gives {0x34, 0x12}.
	 */
	byte[] shortToBytes(short s) {
		byte[] buf = new byte[2];
		buf[1] = (byte) (s >> 8 & 0xFF);
		buf[0] = (byte) (s & 0xFF);
		return buf;
	}

	byte[] shortToBytes(short[] s) {
		int len = s.length;
		byte[] buf = new byte[len * 2];
		for (int i = 0; i < len; i++) {
			byte[] temp = shortToBytes(s[i]);
			buf[i * 2] = temp[0];
			buf[i * 2 + 1] = temp[1];
		}
		return buf;
	}

}
