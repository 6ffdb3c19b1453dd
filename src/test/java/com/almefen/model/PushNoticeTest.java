/*
 * Checks that PushNotice.parse copies type, id, title and link from a JSON object, and that a
 * missing type makes it throw JSONException.
 */
package com.almefen.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class PushNoticeTest {

	@Test
	public void parseReadsTheTarget() throws Exception {
		PushNotice notice = new PushNotice();
		notice.parse(new JSONObject("{\"type\":7,\"id\":42,\"title\":\"Topic\",\"link\":\"http://x/page\"}"));
		assertEquals(7, notice.type);
		// id is compared as a long.
		assertEquals(42L, notice.id);
		assertEquals("Topic", notice.title);
		assertEquals("http://x/page", notice.link);
	}

	@Test(expected = JSONException.class)
	public void parseWithoutTypeFails() throws Exception {
		new PushNotice().parse(new JSONObject("{\"id\":42}"));
	}
}
