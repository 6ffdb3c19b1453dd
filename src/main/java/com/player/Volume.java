package com.player;

/**
 * Level of a buffer of 16-bit little-endian mono PCM.
 */
public class Volume {
	/**
	 * Returns the root mean square of the first nLen bytes' samples (0..32767); 0 means silence.
	 */
	public int GetVolume(byte[] pBuffer, int nLen) {
		// An odd trailing byte is ignored.
		int nSamples = nLen / 2;
		if (nSamples <= 0)
			return 0;
		double sum = 0;
		for (int i = 0; i < nSamples; i++) {
			// The low byte is unsigned and the high byte signed, so bytes 00 80 give -32768.
			short s = (short) ((pBuffer[i * 2] & 0xff) | (pBuffer[i * 2 + 1] << 8));
			sum += (double) s * s;
		}
		return (int) Math.sqrt(sum / nSamples);
	}
}
