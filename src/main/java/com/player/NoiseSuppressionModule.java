/*
 * Wraps native noise suppression: set up once with a sample rate, process byte frames, then
 * release, with the library loaded at class initialization.
 */
package com.player;

public class NoiseSuppressionModule {
	
	int       m_NoiseSuppressionModule_Handle;
	
	public int NSInit(int samplerate)
	{
		System.out.println("m_NoiseSuppressionModule_Handle Init");
		// The native handle is stored, but NSInit returns 0 whatever it is.
		m_NoiseSuppressionModule_Handle = Init(samplerate);
		
		return 0;
	}
	
	public int NSProcessFrame(byte[] input1,byte[] output1,int nPcmSaioCount)
	{
        // The count is halved before the native call. 640 becomes 320, and an odd 641 also becomes
        // 320.
        return ProcessFrame(input1,output1,nPcmSaioCount/2);
	}
	
	public int NSUnInit()
	{
		System.out.println("m_NoiseSuppressionModule_Handle UnInit");
		UnInit();
		return 0;
	}
	private native int  Init(int samplerate);
	private native int  ProcessFrame(byte[] input1,byte[] output1,int nPcmSaioCount);
	private native int  UnInit();
	
	static {
        System.loadLibrary("NoiseSuppressionModule");
    }
}
