/*
 * Loads the native library OperateUtil once, when this class is first initialised.
 */
package com.bramerel;

public final class OperateUtilLoader {

	static {
		System.loadLibrary("OperateUtil");
	}
	
}
