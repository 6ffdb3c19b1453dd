package voice.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.widget.EditText;

import app.image.EmojiParser;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import voice.global.LogUtils;

public final class ToolUtil {

	/** Device makers whose quirks some screens work around. */
	public static final boolean isMeizu = "meizu".equalsIgnoreCase(Build.MANUFACTURER);
	/**
	 * Stays false until isSamsungDevice() has run.
	 */
	public static boolean isSamsung;
	/** A large (or bigger) screen, which gets the smaller picture sizes and emoji tweaks. */
	public static final boolean isLargeScreen = (Resources.getSystem().getConfiguration().screenLayout
			& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

	/** Id of the player's notification (app.mirivo.PlayNotification). */
	private static final int PLAYER_NOTIFICATION_ID = 266842643;
	/** Free space the SD card needs for downloads, recordings and files. */
	private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

	/** Lower-case hex MD5 of the string's UTF-8 bytes; names cached files and checks data. */
	public static String md5(String text) {
		try {
			// MD5 and UTF-8 are required on every Java platform, so the two catches are not
			// expected to run. Null text throws.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				// Masking with 0xf drops the sign extension of negative bytes: 0xAB (-85) gives
				// "ab". The result is always 32 characters.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Milliseconds as "mm:ss"; minutes go past 59 rather than adding hours. */
	public static String formatDuration(int millis) {
		// A negative time counts as zero. Example: 3,723,000 ms is 3723 s, shown as "62:03".
		int seconds = Math.max(millis, 0) / 1000;
		// Locale.US keeps the digits ASCII whatever the device language.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** A time string in the given pattern as relative text; unreadable text is returned as it is. */
	public static String formatRelativeTime(String time, String pattern) {
		long millis = parseTimeMillis(time, pattern);
		// A time at or before 1970 gives 0 or less and also falls back to the raw text.
		return millis > 0 ? formatRelativeTime(millis, pattern) : (time == null ? "" : time);
	}

	/**
	 * A past time in milliseconds as: "刚刚" under a minute, "N分钟前" under an hour, "N小时前" under a
	 * day, "MM-dd HH:mm" within this year, else "yyyy-MM-dd". A future time counts as now.
	 */
	public static String formatRelativeTime(long millis, String pattern) {
		long now = System.currentTimeMillis();
		// A future time gives a negative difference and reads as "刚刚". Example: 5,400,000 ms ago
		// gives "1小时前", because the count is rounded down.
		long diff = now - millis;
		if (diff < 60000L) {
			return "刚刚";
		}
		if (diff < 3600000L) {
			return (diff / 60000L) + "分钟前";
		}
		if (diff < 86400000L) {
			return (diff / 3600000L) + "小时前";
		}
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		// The year comparison uses the device's default time zone.
		String format = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(format, Locale.US).format(then.getTime());
	}

	/** The time a string in the pattern gives, in milliseconds; 0 when it cannot be read. */
	public static long parseTimeMillis(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return 0L;
		}
		try {
			// A new format per call, as SimpleDateFormat is not thread-safe. Parsing starts at the
			// beginning and may ignore trailing text.
			return new SimpleDateFormat(pattern, Locale.US).parse(time).getTime();
		} catch (ParseException e) {
			return 0L;
		}
	}

	/** Text with its [emoji] names shown as pictures. */
	public static CharSequence formatText(Context context, String text) {
		return EmojiParser.parse(context, text, 0);
	}

	/**
	 * Length in Weibo words: a character beyond ASCII counts 1, an ASCII one a half, or 1 as well
	 * when asciiAsWhole is set.
	 */
	public static float countWords(String text, boolean asciiAsWhole) {
		float count = 0f;
		for (int i = 0; i < text.length(); i++) {
			// Counts UTF-16 units, so an emoji beyond the basic plane counts 2. Example: "ab中"
			// gives 2.0, or 3.0 with asciiAsWhole. Null text throws.
			count += text.charAt(i) < 128 && !asciiAsWhole ? 0.5f : 1f;
		}
		return count;
	}

	/** Display width in units: ASCII characters 1, others (Chinese) 2. */
	public static int getStringWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			// Example: "ab中" gives 4.
			width += text.charAt(i) < 128 ? 1 : 2;
		}
		return width;
	}

	/** The text with each occurrence of keyword coloured. */
	public static CharSequence highlightKeyword(CharSequence text, String keyword) {
		SpannableString spannable = new SpannableString(text);
		if (!TextUtils.isEmpty(keyword)) {
			String plain = text.toString();
			// Each search starts after the previous match, so matches never overlap: "aa" in "aaa"
			// colours only the first two characters.
			for (int at = plain.indexOf(keyword); at >= 0; at = plain.indexOf(keyword, at + keyword.length())) {
				spannable.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x66, 0x00)), at, at + keyword.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/** The pinyin (no tones) of a Chinese character; other characters as they are. */
	public static String toPinyin(char c) {
		// android.icu needs API 24. Latin-ASCII strips the tone marks, and one character may give
		// several letters.
		return Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(String.valueOf(c));
	}

	/** The upper-case first letter for an index list, or "#" when it is no letter. */
	public static String getSortLetter(String text) {
		if (TextUtils.isEmpty(text)) {
			return "#";
		}
		char first = Character.toUpperCase(text.charAt(0));
		// Only ASCII A to Z count; an accented letter gives "#".
		return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
	}

	public static boolean isDigitsOnly(String text) {
		// ASCII digits only; an empty string gives false and null throws.
		return text.matches("[0-9]+");
	}

	/** Letters, digits and underscores only. */
	public static boolean isWordCharsOnly(String text) {
		// An empty string gives false.
		return text.matches("\\w+");
	}

	/** An id for this device, sent with sign-in and statistics. */
	public static String getDeviceId2(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The SD card is mounted for reading and writing. */
	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The SD card can be written and has room for songs, recordings and files. */
	public static boolean isHighApiLevel() {
		File dir = Environment.getExternalStorageDirectory();
		// Needs a mounted, writable card with at least 10,485,760 bytes usable.
		return isExternalStorageReady() && dir.canWrite() && dir.getUsableSpace() >= MIN_FREE_BYTES;
	}

	/** Sets isSamsung for this device. */
	public static void isSamsungDevice() {
		// Must run once at start-up before anything reads isSamsung.
		isSamsung = "samsung".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/** hdpi or denser. */
	public static boolean isHighDensity(Context context) {
		// 1.5 is the hdpi scale factor (240 dpi).
		return context.getResources().getDisplayMetrics().density >= 1.5f;
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide by, so nothing happens.
		if (focus != null) {
			inputMethods(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void hideKeyboardForView(Context context, EditText edit) {
		inputMethods(context).hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	public static void showKeyboard(Activity activity, EditText edit) {
		// showSoftInput acts only on the focused view, so focus comes first.
		edit.requestFocus();
		inputMethods(activity).showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Shows the keyboard for the view that has the focus. */
	public static void showKeyboardOnFocus(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			inputMethods(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	private static InputMethodManager inputMethods(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/** Signs web pages out (third-party sign-in pages keep their session in cookies). */
	public static void clearCookies(Context context) {
		// Runs asynchronously with no callback, so cookies may still be present right after this
		// returns.
		CookieManager.getInstance().removeAllCookies(null);
	}

	/** Removes the player's notification. */
	public static void cancelNotification(Context context) {
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(PLAYER_NOTIFICATION_ID);
	}

	/**
	 * After a Weibo sign-in, follows the app's official Weibo account. The Weibo SDK here is a
	 * stand-in with no follow API, so with a valid token this is only logged.
	 */
	public static void followOfficialAccount(com.sina.weibo.sdk.a.b_2 accessToken) {
		if (accessToken.a()) {
			LogUtils.logInfo("ToolUtil", "follow official weibo account");
		}
	}
}
