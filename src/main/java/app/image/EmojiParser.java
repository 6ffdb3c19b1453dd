package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import voice.entity.EmojiMap;

/**
 * Turns the app's emoji codes ("[name]", where name is a key of EmojiMap.getEmojiMap()) into
 * image spans, and holds the file and bitmap helpers the screens share.
 */
public final class EmojiParser {

	private EmojiParser() {
	}

	/**
	 * Every "[name]" whose name is a known emoji becomes an ImageSpan of its drawable; all other
	 * text, unknown "[...]" codes and spans already on the text are kept. size is the icon edge
	 * in pixels; 0 keeps the drawable's own size.
	 */
	public static CharSequence parse(Context context, CharSequence text, int size) {
		if (text == null || text.length() == 0) {
			return text;
		}
		HashMap<String, Integer> emojis = EmojiMap.getEmojiMap();
		// Built from the text, so spans it already carries stay; image spans are added on top.
		SpannableString result = new SpannableString(text);
		String s = text.toString();
		int start = s.indexOf('[');
		while (start >= 0) {
			int end = s.indexOf(']', start + 1);
			// An unclosed "[" ends the scan, and the rest stays plain text.
			if (end < 0) {
				break;
			}
			// A "[" inside the brackets starts a new candidate, so "[[smile]" finds "[smile]".
			int inner = s.lastIndexOf('[', end);
			// The name is looked up exactly as written between the brackets, case and spaces
			// included.
			Integer resId = emojis.get(s.substring(inner + 1, end));
			if (resId != null) {
				Drawable d = context.getResources().getDrawable(resId);
				// size on both sides makes every icon square, whatever the drawable's proportions.
				if (size > 0) {
					d.setBounds(0, 0, size, size);
				} else {
					d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				}
				// The span covers the brackets too, so the whole "[name]" draws as one image.
				result.setSpan(new ImageSpan(d), inner, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The scan goes on after this "]", so each "]" closes at most one code.
			start = s.indexOf('[', end + 1);
		}
		return result;
	}

	/**
	 * The app folder sub ("/photo/") under "happychang" on mounted external storage, otherwise
	 * under the app's files folder; the folder is created when missing.
	 */
	public static String getStoragePath(Context context, String sub) {
		// sub is joined without a separator, so it needs both slashes: "/photo/" gives
		// ".../happychang/photo/".
		return getPath("/happychang" + sub, context.getFilesDir().getAbsolutePath() + sub);
	}

	/**
	 * externalPath (relative to the external storage root) when that storage is mounted,
	 * otherwise localPath; the folder is created when missing.
	 */
	public static String getPath(String externalPath, String localPath) {
		String path = localPath;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + externalPath;
		}
		// The result of mkdirs is not checked; the path is returned even when the folder could not
		// be made.
		new File(path).mkdirs();
		return path;
	}

	/**
	 * Decodes an image file; null when the file is missing or is no image.
	 */
	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Writes the bitmap to path, as PNG when it has transparency and as JPEG otherwise. Returns
	 * false when the bitmap is null or the file cannot be written.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null || path == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 100 matters only for JPEG; PNG is lossless and ignores it.
			return bitmap.compress(bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
					100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The bitmap as PNG bytes.
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Draws the view into a bitmap and saves it at path. Returns path, or null when the view has
	 * no size yet or the file cannot be written.
	 */
	public static String saveScreenshot(View view, String path) {
		// A view that has not been laid out yet has a width or height of 0.
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		// RGB_565 has no alpha channel, so saveBitmap writes these screenshots as JPEG.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		view.draw(new Canvas(bitmap));
		boolean saved = saveBitmap(bitmap, path);
		// Freed at once; the bitmap is not used after saving.
		bitmap.recycle();
		return saved ? path : null;
	}
}
