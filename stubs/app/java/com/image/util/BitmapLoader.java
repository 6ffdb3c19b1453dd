// The QR code helper the app bundles (com.image.util.BitmapLoader), which no Maven registry serves:
// written here over ZXing's QR encoder (com.google.zxing:core).
package com.image.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.a.i;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/** Draws text as a QR code. */
public class BitmapLoader {
	private static final int SIZE = 300;

	/** The QR code of the text, black on white; i when the text can't be encoded. */
	public static Bitmap loadBitmap(String text) throws i {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
		} catch (WriterException | IllegalArgumentException e) {
			throw new i(e.getMessage());
		}
		int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		return Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
	}
}
