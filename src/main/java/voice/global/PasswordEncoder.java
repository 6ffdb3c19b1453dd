package voice.global;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Puts a password into a query string; the server compares it as typed (as sign-in sends it). */
public final class PasswordEncoder {

	public static String encode(String password) {
		try {
			return URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
