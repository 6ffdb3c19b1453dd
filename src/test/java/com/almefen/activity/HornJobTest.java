package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import voice.entity.LocalUsers;

/** A horn from Start: in a box, Alice buys a horn from the room menu's horn table, sends it and finds it in her sent horns. */
@RunWith(AppTestRunner.class)
public class HornJobTest {

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }

    @Test
    public void sendAHornInARoomAndFindItInSentHorns() throws Exception {
        Steps app = Steps.start().run("");
        app.run(CoinsJobTest.SIGN_IN + ";"
                + "tap:tab_order;item:box_grid=0");
        // the mobile-network notice shows on the first box entry of a run only
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The prompt time is not reset after this class, so the notice may or may not be showing;
        // it is closed only when present.
        app.run((notice != null && notice.isShowing() ? "dialog:left_button;" : "")
                + "tap:roombase_avatarview;item:menu_grid=5/menu_item_layout");
        assertTrue(app.current() instanceof OpenLabaActivity);
        int before = CoinsJobTest.coins(1001);
        app.run("item:horn_list=0;type:content_edit=Hello boxes;tap:send_button;wait");
        // The first horn on the table costs 10 coins.
        assertEquals("the horn costs its price on the table", before - 10, CoinsJobTest.coins(1001));
        app.run("tap:history_button");
        assertTrue(app.current() instanceof LabaHistoryActivity);
        assertTrue(app.texts(), app.shows("Hello boxes"));
    }
}
