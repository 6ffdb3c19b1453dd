/*
 * Covers four behaviours: URL joining with percent-encoding, reading a JSON envelope while
 * returning null for non-JSON or null text, choosing an error message by code, and a file-backed
 * cache whose freshness depends on file age.
 */
package com.almefen.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.mobile.ktv.chang.AppTestRunner;

@RunWith(AppTestRunner.class)
public class NetUtilsTest
{
    @Test
    public void buildUrlJoinsAndEncodes()
    {
        // The CJK character becomes its UTF-8 bytes %E5%BC%A0 and the space becomes %20, while the
        // existing %2B is kept rather than encoded again to %252B.
        assertEquals("http://h/V17/User/Login?name=%E5%BC%A0%20a&pwd=1%2B",
                NetUtils.buildUrl("http://h/V17/User/Login", "?name=\u5f20 a&pwd=1%2B"));
    }

    @Test
    public void parseJsonReadsEnvelopeAndRejectsJunk() throws Exception
    {
        JSONObject o = NetUtils.parseJson("{\"errorcode\":\"00000:ok\",\"result\":[{\"id\":3}]}");
        assertEquals("00000:ok", o.getString("errorcode"));
        assertEquals(3, o.getJSONArray("result").getJSONObject(0).getInt("id"));
        assertNull(NetUtils.parseJson("<html>"));
        assertNull(NetUtils.parseJson(null));
    }

    @Test
    public void errorMessageDependsOnCode()
    {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Only the inequality and equality of messages are checked, so their wording can change
        // without breaking this.
        assertNotEquals(NetUtils.getErrorMessage(c, 10000), NetUtils.getErrorMessage(c, 20179));
        assertEquals(NetUtils.getErrorMessage(c, 12345), NetUtils.getErrorMessage(c, 20001));
    }

    @Test
    public void cacheIsFreshThenExpires() throws Exception
    {
        // Each run gets its own temp directory, so no entry left by another run can affect
        // freshness.
        File dir = Files.createTempDirectory("cache").toFile();
        CacheManager cache = new CacheManager(dir);
        cache.saveCache("k", "[1,2]");
        assertEquals("[1,2]", cache.readCache("k"));
        // An entry written just now is inside a 60-second window.
        assertEquals(true, cache.isFresh("k", 60));
        // An entry written two minutes ago is stale for a one-minute window but still present.
        new File(dir, "k").setLastModified(System.currentTimeMillis() - 120000);
        assertEquals(false, cache.isFresh("k", 60));
        assertEquals(true, cache.hasCache("k"));
        // After remove, readCache returns null rather than throwing.
        cache.remove("k");
        assertNull(cache.readCache("k"));
    }
}
