/*
 * Wraps two native calls that each fill a 200-byte buffer and return a length. That many leading
 * bytes become a String in the platform default charset, and a result of -1 yields null.
 */
package com.player;

import voice.global.AppStatus;

public class CommonDef {
	static {
		System.loadLibrary("Common");
	}

	private native int CommonGetSecret(byte[] buf);

	private native int CommonGetSecretHead(byte[] buf);

	public String GetSecret() {
		String s = null;
		byte[] buf = new byte[200];
		int ret = CommonGetSecret(buf);
		if (ret != -1) {
			// 为str数组开辟空间。
			byte[] str = new byte[ret];

			try {
				// A length above 200 makes arraycopy throw; the exception is caught and the result
				// stays null.
				System.arraycopy(buf, 0, str, 0, ret);
				s = new String(str);
			} catch (Exception e) {
				if (AppStatus.isDebug)
					e.printStackTrace();
			}

		}
		return s;
	}

	public String GetSecretHead() {
		String s = null;
		byte[] buf = new byte[200];
		int ret = CommonGetSecretHead(buf);
		if (ret != -1) {
			// 为str数组开辟空间。
			byte[] str = new byte[ret];

			try {
				System.arraycopy(buf, 0, str, 0, ret);
				s = new String(str);
			} catch (Exception e) {
				if (AppStatus.isDebug)
					e.printStackTrace();
			}

		}
		return s;
	}
}
