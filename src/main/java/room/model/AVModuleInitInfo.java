/*
 * Holds the audio settings an audio/video module is started with: server ip and port, codec type,
 * sample rate, channels, bits per sample, bit rate, openAudio and buffer time. enabled starts
 * false and is left out of toString.
 */
package room.model;

public final class AVModuleInitInfo {
	public boolean enabled = false;
	
	public String ip;
	public int port;
	public int codecType;
	public int sampleRate;
	public int channels;
	public int bitSample;
	public int bitRate;
	public int openAudio;
	public int bufferTime;

	@Override
	public String toString() {
		return "AVModuleInitInfo [ip=" + ip + ", port=" + port
				+ ", nCodecType=" + codecType
				+ ", nSample=" + sampleRate
				+ ", nChannels=" + channels + ", nBitSample=" + bitSample
				+ ", nBitRate=" + bitRate + ", nOpenAudio=" + openAudio
				+ ", nBufferTime=" + bufferTime + "]";
	}
}
