/*
 * Static helpers for reading prop type codes and for formatting user names.
 */
package voice.propsbag;

import android.text.TextUtils;

import room.model.AvatarInfo;

public final class PropsUtils {
	/**
	 * 按位截取字符串
	 * 
	 * @param type
	 *            符串
	 * @param index
	 *            位算
	 */
	public static String substringAt(String type, int index) {
		if (type != null && type.length() > 0 && index > 0) {
			// index selects a two-character group counted from 1: index 2 on "0102" returns "02";
			// a null or empty string, an index below 1, or a group past the end returns null.
			if (index * 2 <= type.length()) {
				return type.substring(index * 2 - 2, index * 2);
			}
		}
		return null;
	}

	/**
	 * 格式化用户名
	 */
	public static String formatUserName(AvatarInfo avatarInfo) {
		// A null info object or an empty name gives an empty string.
		if (avatarInfo != null && !TextUtils.isEmpty(avatarInfo.name)) {
			return "[" + avatarInfo.name + "]";
		}
		return "";
	}
}
