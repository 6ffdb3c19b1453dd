/*
 * Starts the local server once for the class, fetches the start-up config for a device id through
 * the app's own HTTP and URL helpers, and checks the parsed servers: one hall server and a room
 * server under key "1", both at the loopback address.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.almefen.http.HttpRequest;
import com.almefen.network.ApiUrls;
import com.almefen.network.NetUtils;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import voice.entity.MyServers;

/** The start-up config that Start reads, from the local server's seed data. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class StartConfigServerTest {

    @BeforeClass
    public static void startServer() {
        // The returned base URL is not needed here, because the request is built from
        // ApiUrls.apiBase.
        LocalServer.start();
    }

    @Test
    public void configListsTheLoopbackHallAndRoomServers() throws Exception {
        JSONObject json = NetUtils.parseJson(HttpRequest.create(
                NetUtils.buildUrl(ApiUrls.apiBase + ApiUrls.getConfigInfoPath, "?deviceid=dev")).execute());
        assertEquals("00000:ok", json.getString("errorcode"));
        MyServers servers = new MyServers(json.optJSONObject("result"));
        assertEquals(1, servers.hallServerList.size());
        assertEquals("127.0.0.1", servers.hallServerList.get(0).ip);
        // The room servers are a map keyed by the string "1", not a list.
        assertEquals(2011, servers.audioServerMaps.get("1").port);
        assertEquals("127.0.0.1", servers.audioServerMaps.get("1").ip);
    }
}
