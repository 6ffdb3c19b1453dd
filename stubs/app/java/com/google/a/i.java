// Stand-in for ZXing's WriterException (com.google.a.i, the QR code library as the app bundles
// it under an obfuscated name), which no Maven registry serves under that name.
package com.google.a;

/** A QR code could not be made. */
public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
