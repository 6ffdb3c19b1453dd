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
        send("1001", 1); // a flower: 1 coin of Alice's 500
        assertEquals(Integer.valueOf(20148), answers.get(0));
        assertEquals(499, GlobalState.popNewGiftsCount);
        assertTrue(get("v16/User/getUserCoin?weiboid=1001").contains("\"result\":499"));
        assertTrue(get("V16/Works/getWork?workid=501").contains("\"flowerCount\":1"));
        assertTrue(get("V16/User/GetUserStatistics?weiboid=1001&getuid=1002").contains("\"flowers\":1"));
        // Carol's 50 coins buy five cakes of 10; the sixth is refused and costs nothing
        for (int i = 0; i < 6; i++) {
            send("1003", 2);
        }
        assertEquals(Integer.valueOf(80002), answers.get(6));
        assertTrue(get("v16/User/getUserCoin?weiboid=1003").contains("\"result\":0"));
        assertTrue(get("V16/Works/getWork?workid=501").contains("\"giftCount\":5"));
    }

    private void send(String uid, int giftId) throws Exception {
        int before = answers.size();
        new SendGiftTask(handler, uid, "501", giftId, 3, "x").execute();
        for (int i = 0; i < 200 && answers.size() == before; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("chang.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
