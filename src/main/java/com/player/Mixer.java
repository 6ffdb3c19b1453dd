/*
 * Holds one Mp4Decoder used in mixing mode. InitMixer creates the decoder and sets isInited before
 * the native init result is known, so isInited does not reflect success. CloseMixer closes and
 * drops the decoder. The other methods call the decoder directly and so need InitMixer first.
 */
package com.player;

public class Mixer {

	Mp4Decoder m_Mp4Decoder;
	boolean isInited;

	public void CloseMixer() {
		if (m_Mp4Decoder != null) {
			m_Mp4Decoder.CloseMp4Mixer();
			m_Mp4Decoder = null;
		}
		isInited = false;
	}

	public int GetMixedAudioBuf(byte[] micBuf, byte[] outBuf,
			int len, float fMicVolume, float fMusicVolume) {
		return this.m_Mp4Decoder.GetMixedAudioBuf(micBuf,
				outBuf, len, fMicVolume, fMusicVolume);
	}

	public int GetSamplerate() {
		return this.m_Mp4Decoder.GetSamplerate();
	}

	public int InitMixer(String mp4Path, int channel0, int sampleRate0,
			int outChannels, int outSampleRate, int playerChannel,
			int playerSampleRate) {

		System.out.println("InitMp4Mixer:" + mp4Path);
		m_Mp4Decoder = new Mp4Decoder();
		isInited = true;
		return m_Mp4Decoder.InitMp4Mixer(mp4Path, channel0, sampleRate0,
				outChannels, outSampleRate, playerChannel, playerSampleRate);

	}

	public boolean isInited() {
		return isInited;
	}

	public int Seek(int sec) {
		return m_Mp4Decoder.Seek(sec);
	}

}
