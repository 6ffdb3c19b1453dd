package com.player;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES decoder of the lyric files (.rar) that LrcModule.LoadRarFile reads.
 *
 * Format of an encoded file: bytes 0-7 are the DES key; the rest is the lyric XML
 * (&lt;line [singer]&gt;&lt;word text start_s end_s/&gt;...&lt;/line&gt;, UTF-8) encrypted with
 * DES/ECB/PKCS5Padding under that key. LrcModule passes the file's own bytes as the key, so the
 * key is the first 8 bytes of the key argument and the cipher text starts at byte 8 of the input.
 */
public class MyDes {
	/**
	 * Decodes nInLen bytes of pIn with the key's first 8 bytes into pOut; returns the plain
	 * length, or -1 when the input does not decode or the plain text exceeds nOutLen.
	 */
	public int DesDecode(byte[] pIn, int nInLen, byte[] pKey, byte[] pOut, int nOutLen) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			// Only pKey's bytes 0-7 form the key. A key array shorter than 8 throws, which gives
			// -1.
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pKey, 0, 8, "DES"));
			// The 8 key bytes are skipped. If nInLen is below 8, or the rest is not a whole number
			// of 8-byte blocks, decoding fails with -1.
			byte[] plain = cipher.doFinal(pIn, 8, nInLen - 8);
			// pOut is left untouched when the plain text would not fit.
			if (plain.length > nOutLen)
				return -1;
			System.arraycopy(plain, 0, pOut, 0, plain.length);
			return plain.length;
		} catch (Exception e) {
			return -1;
		}
	}
}
