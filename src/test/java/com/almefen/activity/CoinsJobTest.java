/*
 * End-to-end coin tests that drive the app with Steps scripts and check the server's stored state
 * over HTTP. Each test signs Alice in, runs a recharge, exchange or gift step, and compares the
 * coin count of uid 1001 from the server before and after. PayTask.setPaid decides whether a
 * recharge counts as paid. The @After logout leaves no one signed in.
 */
package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mobile.ktv.chang.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import voice.activity.ExchangeCenter;
import voice.entity.LocalUsers;

/** Coins from Start: recharge from the side menu's wallet (unpaid, and paid when the test sets it), flowers to coins, my gifts. */
@RunWith(AppTestRunner.class)
public class CoinsJobTest {

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }
    /**
     * Semicolon-separated script steps; callers join more steps with ";", and other tests replace
     * "alice" to sign in a different user.
     */
    public static final String SIGN_IN = "tap:menu_settings;tap:cache;dialog:left_button;"
            + "type:login_name=alice;type:login_password=alice123;tap:login_button";
    /**
     * Picks the second coin package (index 1) and pays through Alipay; whether coins arrive
     * depends on PayTask.setPaid.
     */
    static final String RECHARGE_TEN = "tap:myinfo_menu_wallet;item:coin_grid=1;tap:alipay_button;dialog:left_button;wait";

    /** Starts the app, signs Alice in and opens the side menu. */
    static Steps signedIn() throws Exception {
        // An empty script only launches the app.
        Steps app = Steps.start().run("");
        return app.run(SIGN_IN + ";swipe:right");
    }

    /** The server's answer for an API path (what its store holds). */
    public static JsonObject server(String path) throws Exception {
        // The base URL comes from the chang.server property and the path is appended as is, so the
        // base must end with a slash.
        try (InputStream in = new URL(System.getProperty("chang.server") + path).openStream()) {
            // The body is decoded as UTF-8 and must be a JSON object, or getAsJsonObject throws.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public static int coins(long uid) throws Exception {
        // Reads result.coin from the server, not the app's cached user.
        return server("v16/user/getUserSomeInfo?uid=" + uid).getAsJsonObject("result").get("coin").getAsInt();
    }

    @Test
    public void rechargeIsUnpaidAndExchangeTurnsFlowersIntoCoins() throws Exception {
        Steps app = signedIn();
        // The baseline is read first because other tests may have changed the count.
        int before = coins(1001);
        app.run(RECHARGE_TEN);
        assertTrue(app.texts(), app.shows(app.current().getString(com.mobile.ktv.chang.R.string.recharge_pay_cancel)));
        assertEquals("an unpaid recharge adds no coins", before, coins(1001));

        app.run("tap:exchange_button;type:flower_count_input=12;tap:exchange_button");
        assertTrue(app.current() instanceof ExchangeCenter);
        assertEquals(before + 12, coins(1001));
        assertTrue(app.texts(), app.shows("我的金币：" + (before + 12)));
        // 9999 flowers is more than she has, so the count must stay at before + 12.
        app.run("type:flower_count_input=9999;tap:exchange_button");
        assertEquals("more flowers than she has exchange none", before + 12, coins(1001));
    }

    @Test
    public void paidRechargeCreditsTheCoins() throws Exception {
        Steps app = signedIn();
        int before = coins(1001);
        // setPaid is static state, so the finally resets it even if the script fails, and later
        // tests pay nothing.
        PayTask.setPaid(true);
        try {
            app.run(RECHARGE_TEN);
        } finally {
            PayTask.setPaid(false);
        }
        assertTrue(app.texts(), app.shows(app.current().getString(com.mobile.ktv.chang.R.string.recharge_pay_success)));
        // The index 1 package credits 1000 coins once paid.
        assertEquals(before + 1000, coins(1001));
    }

    @Test
    public void myGiftsListsAReceivedGift() throws Exception {
        Steps app = signedIn().run("tap:myinfo_menu_gift");
        assertTrue(app.current() instanceof MyGiftActivity);
        assertTrue(app.texts(), app.shows("Carol"));
    }
}
