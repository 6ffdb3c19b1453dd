// Stand-in for ZXing's WriterException as the app bundles it (com.google.a.i, an obfuscated
// name that no Maven registry serves); BitmapLoader throws it when ZXing can't encode the text.
package com.google.a;

/** A QR code could not be made. */
public class i extends Exception {
	public i(String message) {
		super(message);
	}
}
