/*
 * Bridges the native mp4decoder library for two uses: decoding a recording's audio, and mixing an
 * input PCM buffer with decoded music. GetMixedAudioBuf adds start alignment on top of the native
 * mixer. A positive byte offset copies input straight to output until the offset is used up. A
 * negative offset discards that many decoded bytes before normal mixing. InitMp4Mixer sets the
 * offset, and Test drives a short mixing run into a PCM file.
 */
package com.player;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class Mp4Decoder {
	/**
	 * Bytes still to align: above zero, input passes through unmixed; below zero, decoder output
	 * is skipped; at zero, chunks are mixed normally.
	 */
	int m_nOffsetBytes = 0;

	static {
		System.loadLibrary("mp4decoder");
	}

	public void CloseMp4File() {
		closeMp4Decoder();
	}

	public void CloseMp4Mixer() {
		closeMp4Mixer();
	}

	private native void closeMp4Decoder();

	private native void closeMp4Mixer();

	private native int getAudioSamplerate();

	private native int getBlankTime();

	private native int getMixedAudioBuf(byte[] micBuf,
			byte[] outBuf, int len, float micVolume,
			float musicVolume);

	private native int getMp4AudioBuf(byte[] buffer, int len, float volume);

	private native int initMp4Decoder(String strPlayerDataPath, int nMode,
			int channelBuf, int nSampleRate);

	private native int initMp4Mixer(String mp4Path, int channel0,
			int sampleRate0, int outChannels, int outSampleRate,
			int playerChannel, int playerSampleRate);

	private native int seek(int sec);

	public int GetBlankTime() {
		return getBlankTime();
	}

	public int GetMixedAudioBuf(byte[] DecodeBuf, byte[] MusicBuf, int nLen,
			float fMicVolume, float fMusicVolume) {
		int nRet = 0;
		if (fMicVolume > 2.0f) {
			fMicVolume = 2.0f;
		}
		if (fMicVolume < 0) {
			fMicVolume = 0;
		}
		if (fMusicVolume > 2.0f) {
			fMusicVolume = 2.0f;
		}
		if (fMusicVolume < 0) {
			fMusicVolume = 0;
		}

		// Example with nLen 10000 and offset 25000: two calls copy input and bring the offset to
		// 5000. The third copies the whole input, advances the decoder 5000 bytes and sets the
		// offset to 0.
		if (m_nOffsetBytes > 0) {
			if (m_nOffsetBytes >= nLen) {
				// 直接使用原始buf
				System.arraycopy(DecodeBuf, 0, MusicBuf, 0, nLen);
				m_nOffsetBytes -= nLen;
			} else {
				System.arraycopy(DecodeBuf, 0, MusicBuf, 0, m_nOffsetBytes);
				// 让解码器跳过nLen - m_nOffsetBytes字节
				byte[] TempMicBuf = new byte[nLen - m_nOffsetBytes];
				byte[] TempOutBuf = new byte[nLen - m_nOffsetBytes];
				// The mixed result is discarded; this call only advances the decoder past the part
				// of the chunk beyond the offset.
				getMixedAudioBuf(TempMicBuf, TempOutBuf, nLen - m_nOffsetBytes,
						fMicVolume, fMusicVolume);
				// 从麦克风取m_nOffsetBytes~nLen的数据
				System.arraycopy(DecodeBuf, m_nOffsetBytes, MusicBuf,
						m_nOffsetBytes, nLen - m_nOffsetBytes);
				m_nOffsetBytes = 0;
			}
			// Pass-through chunks always report nLen bytes.
			nRet = nLen;
		} else if (m_nOffsetBytes < 0) {
			// 让解码器先跳过-m_nOffsetBytes字节
			byte[] TempMicBuf = new byte[nLen];
			byte[] TempOutBuf = new byte[nLen];
			// Skips in steps of at most nLen: an offset of -25000 with nLen 10000 discards 10000,
			// 10000 and then 5000 bytes before the real mix.
			while (m_nOffsetBytes < 0) {
				if (Math.abs(m_nOffsetBytes) > nLen) {
					getMixedAudioBuf(TempMicBuf, TempOutBuf, nLen, fMicVolume,
							fMusicVolume);
					m_nOffsetBytes += nLen;
				} else {
					getMixedAudioBuf(TempMicBuf, TempOutBuf,
							Math.abs(m_nOffsetBytes), fMicVolume, fMusicVolume);
					m_nOffsetBytes = 0;
				}
			}
			nRet = getMixedAudioBuf(DecodeBuf, MusicBuf, nLen, fMicVolume,
					fMusicVolume);
			// Returns the decoder's result for the chunk written to MusicBuf.
		} else
			nRet = getMixedAudioBuf(DecodeBuf, MusicBuf, nLen, fMicVolume,
					fMusicVolume);

		return nRet;
	}

	public int GetMp4AudioBuf(byte[] buffer, int size, float volume) {
		return getMp4AudioBuf(buffer, size, volume);
	}

	public int GetSamplerate() {
		return getAudioSamplerate();
	}

	public int InitMp4Decoder(String strPlayerDataPath, int nMode, int channelBuf,
			int nSampleRate) {
		return initMp4Decoder(strPlayerDataPath, nMode, channelBuf, nSampleRate);
	}

	public int InitMp4Mixer(String mp4Path, int channel0, int sampleRate0,
			int outChannels, int outSampleRate, int playerChannel,
			int playerSampleRate) {
		// With playerSampleRate 0, as Test passes, the offset is 0 and mixing starts without
		// alignment.
		m_nOffsetBytes = playerSampleRate * channel0 * 2 * sampleRate0 / 1000;

		System.out.println("InitMp4Mixer:" + mp4Path);

		System.out.println("nInPcmSampleRate:" + channel0 + "nInPcmChannels:"
				+ sampleRate0 + "nOutSampleRate:" + outChannels
				+ "nOutChannels:" + outSampleRate);
		return initMp4Mixer(mp4Path, channel0, sampleRate0, outChannels,
				outSampleRate, 0, 0);

	}

	int Seek(int sec) {
		return seek(sec);
	}

	boolean bRunning = false;

	/**
	 * Only clears the flag; Test sees it after its current pass.
	 */
	public void StopTest() {
		bRunning = false;
	}

	/**
	 * Runs at most 101 mixing passes of 10000 input bytes, writing each result to record_java.pcm
	 * on external storage. It stops early on a non-positive result or after StopTest.
	 */
	public void Test(String mp4Path, String mp3Path) {
		System.out.println("Test");
		bRunning = true;
		byte[] DecodeBuf = new byte[10000];
		for (int i = 0; i < 10000; i++)
			DecodeBuf[i] = '\0';

		byte[] MusicBuf = new byte[20000];
		InitMp4Mixer(mp4Path, 44100, 1, 44100, 2, 0, 0);

		int nCount = 0;

		File recordingFile = new File(Environment.getExternalStorageDirectory(),
				"record_java.pcm");
		try {
			int nRet = 0;
			FileOutputStream os = new FileOutputStream(recordingFile);// 录音数据
			while (true) {
				nRet = GetMixedAudioBuf(DecodeBuf, MusicBuf, 10000, 1, 1);
				os.write(MusicBuf, 0, nRet);
				System.out.println("GetAudioBuf Ret = " + nRet);
				if (nRet <= 0 || !bRunning || nCount++ >= 100)
					break;
			}

			CloseMp4Mixer();

			os.flush();
			os.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		bRunning = false;
	}

	native void testMp4Decoder(String file1, String file2);
}
