package voice.global;

import voice.util.ToolUtil;

/**
 * Puts a password into a query string as the server keeps it: its md5, the form in which the
 * registration screens sign in and the stored account keeps it (ToolUtil.md5).
 */
public final class PasswordEncoder {

	public static String encode(String password) {
		// Pass the raw password. An already encoded one would be hashed a second time.
		return ToolUtil.md5(password);
	}
}
