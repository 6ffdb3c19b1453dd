/*
 * Drives the local server's order and payment-notice endpoints over HTTP and compares a user's
 * coin balance before and after. get builds every URL on LocalServer.start() and parses the JSON
 * body. coins reads result.coin for a user. The test needs a fresh order number from CreateOrder
 * before it sends any notice.
 */
package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The store's coin rules: a paid order is credited once, a notice for an unknown order changes nothing. */
public class CoinServerTest {

    private static JsonObject get(String path) throws Exception {
        try (InputStream in = new URL(LocalServer.start() + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static int coins(long uid) throws Exception {
        return get("v16/user/getUserSomeInfo?uid=" + uid).getAsJsonObject("result").get("coin").getAsInt();
    }

    @Test
    public void aPaidOrderIsCreditedOnce() throws Exception {
        int before = coins(1003);
        // The test expects the order for tableid=1 to be worth 100 coins.
        String order = get("V16/Aplipay/CreateOrder?uid=1003&tableid=1").getAsJsonObject("result").get("ordernum").getAsString();
        get("pay/Alipay/Notify?out_trade_no=" + order + "&trade_status=WAIT_BUYER_PAY");
        assertEquals("an unpaid trade credits nothing", before, coins(1003));
        get("pay/Alipay/Notify?out_trade_no=" + order + "&trade_status=TRADE_SUCCESS");
        get("pay/Alipay/Notify?out_trade_no=" + order + "&trade_status=TRADE_SUCCESS");
        // Two TRADE_SUCCESS notices for the same order still add the 100 coins only once.
        assertEquals(before + 100, coins(1003));
        assertEquals("00000:failed", get("pay/Alipay/Notify?out_trade_no=none&trade_status=TRADE_SUCCESS").get("errorcode").getAsString());
        // The notice for an unknown order number is answered with a failed errorcode and leaves
        // the balance as it was.
        assertEquals(before + 100, coins(1003));
    }
}
