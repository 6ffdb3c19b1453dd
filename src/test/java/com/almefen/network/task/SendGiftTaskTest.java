/*
 * Drives SendGiftTask against a running server whose base address comes from the chang.server
 * system property. It reads coin, flower and gift counts over plain HTTP before and after each
 * send. Each task reports through a main-looper Handler that records every message's what. send
 * pumps that looper until one more answer arrives or about two seconds pass. Counts are pulled out
 * of the JSON replies with a regex on the named key.
 */
package com.almefen.network.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import launcher.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import voice.global.GlobalState;

/** Gifts to a work: the sender pays, the work and its singer count them, too few coins are refused. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class SendGiftTaskTest {
    /**
     * Answer codes in arrival order; send compares the list's size to notice each new reply.
     */
    private final List<Integer> answers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            answers.add(msg.what);
        }
    };

    @Test
    public void giftsCostCoinsAndCountOnTheWork() throws Exception {
        Steps.start();
        // Counts are read from the server rather than assumed, so the checks hold whatever state
        // earlier tests left.
        int coins = number(get("v16/User/getUserCoin?weiboid=1003"), "result");
        int flowers = number(get("V16/Works/getWork?workid=501"), "flowerCount");
        int singersFlowers = number(get("V16/User/GetUserStatistics?weiboid=1003&getuid=1002"), "flowers");
        send("1003", 1); // Carol's flower: 1 coin
        assertEquals(Integer.valueOf(20148), answers.get(0));
        // GlobalState.popNewGiftsCount must hold the sender's remaining coins after the send.
        assertEquals(coins - 1, GlobalState.popNewGiftsCount);
        assertEquals(coins - 1, number(get("v16/User/getUserCoin?weiboid=1003"), "result"));
        assertEquals(flowers + 1, number(get("V16/Works/getWork?workid=501"), "flowerCount"));
        assertEquals(singersFlowers + 1, number(get("V16/User/GetUserStatistics?weiboid=1003&getuid=1002"), "flowers"));
        // her coins buy cakes of 10 until fewer than 10 are left; the next is refused and costs nothing
        int carols = number(get("v16/User/getUserCoin?weiboid=1003"), "result");
        int gifts = number(get("V16/Works/getWork?workid=501"), "giftCount");
        // The loop runs carols/10 + 1 times; with 23 coins, 2 cakes succeed and the third send, at
        // i = 2, is refused, leaving 23 % 10 = 3.
        for (int i = 0; i <= carols / 10; i++) {
            send("1003", 2);
        }
        assertEquals(Integer.valueOf(80002), answers.get(answers.size() - 1));
        assertEquals(carols % 10, number(get("v16/User/getUserCoin?weiboid=1003"), "result"));
        assertEquals(gifts + carols / 10, number(get("V16/Works/getWork?workid=501"), "giftCount"));
    }

    private void send(String uid, int giftId) throws Exception {
        int before = answers.size();
        new SendGiftTask(handler, uid, "501", giftId, 3, "x").execute();
        // Idling the main looper delivers any posted reply, and the sleep gives the task time to
        // post one; after 200 rounds the loop gives up and the following assertions fail.
        for (int i = 0; i < 200 && answers.size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static int number(String json, String key) {
        // Matches the first occurrence of the key followed by a possibly negative integer; a
        // missing key fails with the whole reply as the message.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":(-?\\d+)").matcher(json);
        assertTrue(json, m.find());
        return Integer.parseInt(m.group(1));
    }

    private static String get(String path) throws Exception {
        // Paths are appended directly to the property, so it must end with a slash.
        try (InputStream in = new URL(System.getProperty("chang.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
