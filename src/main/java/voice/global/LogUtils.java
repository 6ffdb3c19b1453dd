package voice.global;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import voice.entity.Notice;
import voice.entity.UserEntity;

public final class LogUtils {

	/**
	 * android.util.Log rejects a null message, so null is logged as the text "null". Nothing is
	 * logged unless AppStatus.isDebug is set.
	 */
	public static void logVerbose(String tag, String msg) {
		if (msg == null) {
			msg = "null";
		}
		if (AppStatus.isDebug) {
			Log.v(tag, msg);
		}
	}
	
	public static void logDebug(String tag, String msg) {
		if (msg == null) {
			msg = "null";
		}
		if (AppStatus.isDebug) {
			Log.d(tag, msg);
		}
	}
	
	public static void logInfo(String tag, String msg) {
		if (msg == null) {
			msg = "null";
		}
		if (AppStatus.isDebug) {
			Log.i(tag, msg);
		}
	}
	
	public static void logWarn(String tag, String msg) {
		if (msg == null) {
			msg = "null";
		}
		if (AppStatus.isDebug) {
			Log.w(tag, msg);
		}
	}
	
	public static void logError(String tag, String msg) {
		if (msg == null) {
			msg = "null";
		}
		if (AppStatus.isDebug) {
			Log.e(tag, msg);
		}
	}
	
	/**
	 * A null list gives "null" and an empty list gives "". Otherwise the last comma is trimmed, so
	 * [1, 2, 3] becomes "1,2,3".
	 */
	public static String joinIntegerList(List<Integer> list) {
		if (list == null) {
			return "null";
		}
		if (!list.isEmpty()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				stringBuffer.append(String.valueOf(list.get(i)) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	public static String joinStringList(List<String> list) {
		if (list == null) {
			return "null";
		}
		if (!list.isEmpty()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				stringBuffer.append(String.valueOf(list.get(i)) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}

	public static String joinLongList(ArrayList<Long> list) {
		if (list == null) {
			return "null";
		}
		if (!list.isEmpty()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				stringBuffer.append(String.valueOf(list.get(i)) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	public static String joinByteArray(byte[] bytes) {
		if (bytes == null) {
			return "null";
		}
		if (bytes.length != 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < bytes.length; i++) {
				stringBuffer.append(String.valueOf(bytes[i]) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	/**
	 * There is no null check here, so a null array throws NullPointerException.
	 */
	public static String joinLongArray(long[] longs) {
		if (longs.length != 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < longs.length; i++) {
				stringBuffer.append(String.valueOf(longs[i]) + ","); 
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	/**
	 * A null array throws NullPointerException.
	 */
	public static String joinIntArray(int[] ints) {
		if (ints.length != 0) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < ints.length; i++) {
				stringBuffer.append(String.valueOf(ints[i]) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	/**
	 * Exactly five slots are read, so fewer than five throws ArrayIndexOutOfBoundsException. Null
	 * elements print as "null".
	 */
	public static String joinFirstFiveStrings(String[] strs) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < 5; i++) {
			stringBuffer.append(String.valueOf(strs[i]) + ",");
		}
		stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
		return stringBuffer.toString();
	}
	
	public static String joinEntityList(List<Notice> list) {
		if (list == null) {
			return "null";
		}
		if (!list.isEmpty()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				stringBuffer.append(String.valueOf(list.get(i).toString()) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	public static String joinUserEntityList(List<UserEntity> list) {
		if (list == null) {
			return "null";
		}
		if (!list.isEmpty()) {
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				stringBuffer.append(String.valueOf(list.get(i).toString()) + ",");
			}
			stringBuffer.delete(stringBuffer.length() - 1, stringBuffer.length());
			return stringBuffer.toString();
		}
		return "";
	}
	
	/**
	 * A null exception is logged as "null" under the tag "happychang", and only in debug builds.
	 */
	public static void logException(Exception e) {
		if (e == null) {
			logError("happychang", null);
		} else if (AppStatus.isDebug) {
			e.printStackTrace();
		}
	}
	
	public static void logOutOfMemory(OutOfMemoryError error) {
		if (AppStatus.isDebug) {
			error.printStackTrace();
		}
	}
	
	/**
	 * A non-positive time or an empty format gives "". An invalid pattern is caught and also gives
	 * "". Locale.ENGLISH fixes month and day names regardless of device language.
	 */
	public static String formatDate(long time, String format) {
		String result = "";
		if (time <= 0L || TextUtils.isEmpty(format)) {
			return result;
		} else {
			try {
				Calendar calender = Calendar.getInstance();
				calender.setTimeInMillis(time);
				SimpleDateFormat dateFormate = new SimpleDateFormat(format, Locale.ENGLISH);
				return dateFormate.format(calender.getTime());
			} catch (Exception e) {
				return result;
			}
		}
	}

	/**
	 * Placeholders are the literal "$1s", "$2s" and so on, not "%1$s". For example, ("$1s of $2s",
	 * 3, 10) becomes "3 of 10". A null argument throws NullPointerException.
	 */
	public static String formatArgs(String s, Object... args) {
		if (s.length() <= 0 || args.length <= 0) {
			return s;
		} else {
			for (int i = 0; i < args.length; i++) {
				String searchString = "$" + (i + 1) + "s";
				s = s.replace(searchString, args[i].toString());
			}
			return s;
		}
	}
}
