/*
 * Checks that QqUiListener.onComplete takes the open id and token from a login reply and turns
 * expires_in, a count of seconds, into an absolute expiry.
 */
package voice.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class QqUiListenerTest {

	@Test
	public void loginAnswerGivesAccountAndExpiryFromNow() throws Exception {
		QqUiListener listener = new QqUiListener();
		long before = System.currentTimeMillis() / 1000;
		listener.onComplete(new JSONObject("{\"ret\":0,\"openid\":\"OPEN1\",\"access_token\":\"TOKEN1\",\"expires_in\":\"7776000\"}"));
		long after = System.currentTimeMillis() / 1000;
		assertEquals("OPEN1", listener.openId);
		assertEquals("TOKEN1", listener.accessToken);
		// expireTime is in seconds: now plus 7776000, bracketed by clock reads taken before and
		// after the call. expiresIn holds the same moment in milliseconds.
		assertTrue(listener.expireTime >= before + 7776000 && listener.expireTime <= after + 7776000);
		assertEquals(listener.expireTime, listener.expiresIn / 1000);
	}
}
