/*
 * Wraps a native MP4 audio encoder that is reached through an integer handle. Init opens the
 * encoder for an output path and sets the chunk size, Encode feeds PCM bytes to it one chunk at a
 * time, and Uninit releases the handle. Test runs that sequence on a PCM file from external
 * storage until the data ends, StopTest clears bRunning, or a pass cap is reached.
 */
package com.player;

import android.os.Environment;

import com.tiange.testmp4.mp4;

import java.io.File;
import java.io.FileInputStream;

public class Mp4Encoder {
	int    m_nEncoderLength;
	int    m_nHandle = 0;
	boolean bRunning = false;
	native void testMp4Encoder(String strIn, String strOut);
	
	// Encodes the PCM data in chunks of m_nEncoderLength bytes; returns -2 if nLen is not a multiple of it
	public int Encode(byte[] pcm, int nLen)   {   
		// Init must run first, because while m_nEncoderLength is still 0 this modulo throws
		// ArithmeticException.
		if( nLen % m_nEncoderLength != 0 ) return -2;
		int times = nLen / m_nEncoderLength;
		int nRet = 0;
		byte[]  temp = new byte[m_nEncoderLength];
		for( int i = 0; i < times; i++ )
		{
			System.arraycopy(pcm, i*m_nEncoderLength , temp, 0, m_nEncoderLength);
			nRet = mp4.mp4audioEncode(m_nHandle, temp, m_nEncoderLength);
			// Encoding stops at the first negative native result; otherwise the result of the last
			// chunk is returned.
			if( nRet < 0 )  return nRet;
		}
		return nRet;
	}
	public int GetSamplesLength() {
		return mp4.mp4audioGetSamplesLength(m_nHandle);   
	}
	public void Init(int samplerate, int nChannel, int bitrate, int profile, String strOut) {
		m_nHandle =  mp4.mp4audioInit(samplerate, nChannel, bitrate, profile, strOut);
		System.out.println("m_nHandle = " + m_nHandle);   
		// The chunk size in bytes is twice the native sample count: 1024 samples give 2048 bytes,
		// so Test's 4096-byte buffer splits into two chunks.
		m_nEncoderLength  = GetSamplesLength()*2;
	}
	public void Uninit() {
		mp4.mp4audioUninit(m_nHandle);   
	}
	public void StopTest() {
		bRunning = false;
	}
	public void Test(String strOut, String strPcm) {
		bRunning = true;
		int nLength = 1024*4; 
		byte[] array =new byte[nLength];
		for( int i = 0; i < nLength; i++)
		{
			array[i] = 0;
		}
		Init(44100, 1, 64000, 1, strOut);
		nLength = GetSamplesLength();
		System.out.println("nLength = " + nLength);   
		int nRet2 = 0;
		File strDir   = Environment.getExternalStorageDirectory(); 
        File file = new File(strDir, "record_java.pcm");
		try {
			FileInputStream input = new FileInputStream(file);
			int nRead = 0;
			int nReadCount = 0;
			 while(true){
				 nRead = input.read(array);
				 nRet2 = Encode(array, array.length);
					 System.out.println("nRet2 = " + nRet2);  
				 if( nRead <= 0 || !bRunning )  break;
				 // nReadCount is compared before it is incremented, so the loop ends after at most
				 // 101 passes.
				 if( nReadCount++ >= 100)  break;
			 }
			 Uninit();
			 input.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		bRunning = false;
	}
}
