/*
 * Gives Java access to native audio code from the "mad" library through two separate lifecycles.
 * One is file or URL decode (Init, GetAudioBuf, GetSamplerate, CloseFile). The other is mixing
 * (InitMp3Mixer, GetMixedAudioBuf, CloseMp3Mixer). Each public method forwards its arguments and
 * return value unchanged.
 */
package com.player;

public class Mp3Decoder {
	//解码播放
	public int Init(String file_path,String url,int muti_route, int sWaySel,float audio_volume,int forcemode)
	{
		return initAudioPlayer(file_path, url, muti_route, sWaySel, audio_volume, forcemode);
	}
	public int GetAudioBuf(short[] a,int size)
	{
		return getAudioBuf(a,size);
	}
	public int GetSamplerate()
	{
		return getAudioSamplerate();
	}
	public void CloseFile()
	{
		closeAudioFile();
	}
	//合成录音
	public int InitMp3Mixer(String file_path, int inSamplerate, int inChannelnum, int outSamplerate, int outChannelnum ,int forcemode)
	{
		// Only the mixer setup logs its arguments, to standard output, before the native call.
		System.out.println("InitMp3Mixer:"+file_path);
		System.out.println("nInPcmSampleRate:"+inSamplerate + "nInPcmChannels:"+inChannelnum +
		"nOutSampleRate:"+outSamplerate + "nOutChannels:"+outChannelnum);
		return initMp3Mixer(file_path, inSamplerate, inChannelnum, outSamplerate, outChannelnum, forcemode);
	}
	public int GetMixedAudioBuf(byte[] a,byte[] b,int size)
	{
		return getMixedAudioBuf(a,b,size);
	}
	public void CloseMp3Mixer()
	{
		closeMp3Mixer();
	}
    
	native int initAudioPlayer(String str, String url,int muti_route, int sWaySel,float audio_volume,int forcemode);
	native int getAudioBuf(short[] a,int size);
	native int getAudioSamplerate();
	native void closeAudioFile();
	
	native int initMp3Mixer(String mp3_path, int nInPcmSampleRate, int nInPcmChannels, int nOutSampleRate, int nOutChannels, int forcemode);
	native int getMixedAudioBuf(byte[] inpcm,byte[] outpcm,int inpcmsize);
	native void closeMp3Mixer();
	
	
    static {
        // Loaded when the class first initializes. If the library is missing, class initialization
        // fails with UnsatisfiedLinkError.
        System.loadLibrary("mad");
    }

}
