// Stand-in for the QR code helper the app bundles (com.image.util.BitmapLoader, built on ZXing),
// which no Maven registry serves.
package com.image.util;

import android.graphics.Bitmap;

import com.google.a.i;

/** Draws text as a QR code. */
public class BitmapLoader {
	/** The QR code of the text; the stand-in has no QR encoder, so no bitmap comes back (null). */
	public static Bitmap loadBitmap(String text) throws i {
		return null;
	}
}
