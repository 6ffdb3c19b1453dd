/*
 * Java side of the native mixer library. Init creates a native mixing context for two input
 * formats and one output format and stores its handle. The mix methods pass that handle along with
 * clamped volumes, and UnInit releases it. Mix calls made before Init pass handle 0.
 */
package com.player;

public class LibMixer {

	static {
		System.loadLibrary("mixer");

	}

	int m_nHandle = 0;

	private native int init(int channels0, int sampleRate0, int channels1,
			int sampleRate1, int outChannels, int outSampleRate);

	private native int mixAudioBuf(int nHandle, byte buf0[], byte buf1[],
			byte outBuf[], int len, float fVolume0, float fVolume1);

	native int mixAudioBufEx(int nHandle, byte buf0[], byte buf1[],
			byte outBuf[], int len, float fVolume0, int nMs0, float fVolume1,
			int nMs1);

	private native int uninit(int nHandle);

	public int Init(int channels0, int sampleRate0, int channels1,
			int sampleRate1, int outChannels, int outSampleRate) {
		System.out.println("inChannel0 = " + channels0 + "  inSampleRate0 = "
				+ sampleRate0 + "  inChannel1 = " + channels1
				+ "  inSampleRate1 = " + sampleRate1 + "  outChannel = "
				+ outChannels + "  outSampleRate = " + outSampleRate);
		m_nHandle = init(channels0, sampleRate0, channels1, sampleRate1,
				outChannels, outSampleRate);
		return m_nHandle;
	}

	/*
	 * buf0:录音buf buf1:伴奏buf OutBuf:混音后的buf len:Bytes fVolume0:录音buf音量
	 * fVolume1，伴奏buf音量
	 */
	public int MixAudioBuf(byte buf0[], byte buf1[], byte OutBuf[], int len,
			float fVolume0, float fVolume1) {

		// Volumes are clamped to 0..2 before reaching native code, e.g. 3.5 becomes 2.0 and -1
		// becomes 0.
		if (fVolume0 > 2.0f) {
			fVolume0 = 2.0f;
		}
		if (fVolume0 < 0) {
			fVolume0 = 0;
		}
		if (fVolume1 > 2.0f) {
			fVolume1 = 2.0f;
		}
		if (fVolume1 < 0) {
			fVolume1 = 0;
		}

		return mixAudioBuf(m_nHandle, buf0, buf1, OutBuf, len, fVolume0,
				fVolume1);
	}

	public int MixAudioBufEx(byte buf0[], byte buf1[], byte OutBuf[], int len,
			float fVolume0, int nMs0, float fVolume1, int nMs1) {

		// Same clamp as MixAudioBuf; nMs0 and nMs1 reach native code unchanged.
		if (fVolume0 > 2.0f) {
			fVolume0 = 2.0f;
		}
		if (fVolume0 < 0) {
			fVolume0 = 0;
		}
		if (fVolume1 > 2.0f) {
			fVolume1 = 2.0f;
		}
		if (fVolume1 < 0) {
			fVolume1 = 0;
		}

		return mixAudioBufEx(m_nHandle, buf0, buf1, OutBuf, len, fVolume0, nMs0,
				fVolume1, nMs1);
	}

	/**
	 * Returns 0 whatever the native call reports, and m_nHandle keeps its old value.
	 */
	public int UnInit() {
		uninit(m_nHandle);

		return 0;
	}

}
