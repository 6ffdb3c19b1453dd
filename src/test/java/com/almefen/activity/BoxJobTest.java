package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import room.show.ListenRoom;
import voice.entity.LocalUsers;

/** Boxes from the hall: create one with coins (an empty name first), set its notice, find it in the
 * refreshed hall and join it as mine, its charts and earnings;
 * a box's information, QR code, rank, and collecting it from the room's menu; the owner's box
 * tasks, earnings and upgrade. */
@RunWith(AppTestRunner.class)
public class BoxJobTest {

    /** The device is left with no signed-in user for the next test, which is asked about mobile data again on entering a box. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
        voice.global.AppStatus.lastMobileNetPromptTime = 0;
    }

    @Test
    public void createFindAndEarn() throws Exception {
        Steps app = Steps.start().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
                + "type:login_password=alice123;tap:login_button;tap:tab_order;tap:box_list_fragment_create_button");
        assertTrue("coins not shown: " + app.texts(), app.shows("500"));
        assertTrue("kind's seats and top level not shown: " + app.texts(), app.shows("初始为50人，") && app.shows("最高可升级至LV2"));

        app.run("item:condition_list=0;tap:next_button;type:introduce_edit=Come sing;tap:create_button");
        assertTrue(app.current() instanceof CreateBoxMessageActivity);

        app.run("type:name_edit=Alice Box;tap:create_button;dialog:left_button");
        assertTrue("created box not entered: " + app.current(), app.current() instanceof ListenRoom);
        assertTrue(app.shows("Alice Box"));
        // the box cost 100 of alice's 500 coins
        assertEquals(400, LocalUsers.getInstance().currentUser.coin);

        // the owner sets the notice and a first tag, in the empty slot, from the room menu's box information
        int roomId = ((ListenRoom) app.current()).roomInfo.roomId;
        app.run("tap:roombase_avatarview;item:menu_grid=5/menu_item_layout;tap:room_introduce;"
                + "type:notice_edit=Sing all night;tap:save_button;tap:tag1;dtype:tag_input=rock;dialog:tag_confirm;tap:save_button");
        com.google.gson.JsonObject box = CoinsJobTest.server("v16/room/getRoomBaseInfo?roomid=" + roomId).getAsJsonObject("result");
        assertEquals("Sing all night", box.get("roomintroduce").getAsString());
        assertEquals("rock", box.get("roomtag").getAsString());

        // the hall lists the new box once pulled down, and join opens my box
        app.run("text:退出;back;back;pull:box_list_fragment_refresh_layout");
        assertTrue(app.texts(), app.shows("Alice Box"));
        app.run("tap:join_button");
        assertEquals(roomId, ((ListenRoom) app.current()).roomInfo.roomId);

        app.run("text:退出;tap:total_chart_layout");
        // the new box is the chart's third row, below the screen's fold
        ((android.widget.ListView) app.current().findViewById(com.mobile.ktv.chang.R.id.box_list)).setSelection(2);
        app.run("wait");
        assertTrue(app.texts(), app.shows("Alice Box"));

        app.run("back;tap:home_tab_icon;tap:myinfo_menu_box_earnings");
        assertTrue(app.current() instanceof BoxEarningsActivity);
        assertTrue(app.texts(), app.texts().contains("Alice Box"));
    }

    @Test
    public void informationQrRankAndCollect() throws Exception {
        Steps app = Steps.start().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
                + "type:login_password=alice123;tap:login_button;tap:tab_order;item:box_grid=0;dialog:left_button;"
                + "tap:roombase_avatarview;item:menu_grid=2/menu_item_layout;tap:qrcode_button");
        assertTrue(app.current() instanceof SetBoxInformationQRcode);
        assertNotNull("no QR picture", ((ImageView) app.current().findViewById(R.id.box_qrcode)).getDrawable());

        app.run("back;tap:rank_button");
        assertTrue(app.current() instanceof BoxRankActivity);
        assertTrue(app.texts(), app.texts().contains("Loopback Box"));

        // collected from the room's menu, the box lists under the hall's collected boxes
        app.run("back;back;tap:roombase_avatarview;item:menu_grid=6/menu_item_layout;text:退出;tap:collect_icon");
        assertTrue(app.current() instanceof CollectBoxActivity);
        assertTrue(app.texts(), app.shows("Loopback Box"));
    }

    @Test
    public void ownersBoxTasksEarningsAndUpgrade() throws Exception {
        Steps app = Steps.start().run(CoinsJobTest.SIGN_IN.replace("alice", "carol") + ";tap:menu_task_center;tap:radio_gift");
        ((android.widget.ListView) app.current().findViewById(R.id.lv_side_category)).setSelection(1); // the gifts task, the second row
        app.run("wait");
        assertTrue("the box's received gifts not counted: " + app.texts(), app.shows("3/10个"));

        // with a paid recharge of 1000 coins: the room menu's earnings list the gifts the box received, by day
        app.run("tap:tab_order;swipe:right");
        com.alipay.sdk.app.PayTask.setPaid(true);
        try {
            app.run(CoinsJobTest.RECHARGE_TEN);
        } finally {
            com.alipay.sdk.app.PayTask.setPaid(false);
        }
        app.run("back;back;swipe:left;item:box_grid=1;dialog:left_button;tap:roombase_avatarview;item:menu_grid=4/menu_item_layout");
        assertTrue(app.texts(), app.shows("2014-05-03  30  30"));
        // the box settings tell that the box wants a password
        app.run("back;tap:roombase_avatarview;item:menu_grid=3/menu_item_layout");
        assertTrue(((android.widget.CompoundButton) app.current().findViewById(R.id.password_switch)).isChecked());

        // the upgrade to LV2 takes its 1000 coins, and the hall and the level chart show the box's new level
        app.run("back;tap:roombase_avatarview;item:menu_grid=2/menu_item_layout;item:level_list=0;tap:upgrade_button;dialog:确定");
        assertEquals(50, CoinsJobTest.coins(1003));
        app.run("text:退出");
        // the hall was scrolled down to her box: the person scrolls back to the top and pulls it down
        ((android.widget.ScrollView) app.current().findViewById(R.id.scroll_view)).scrollTo(0, 0);
        app.run("pull:box_list_fragment_refresh_layout");
        assertTrue(app.texts(), app.shows("LV2"));
        app.run("tap:level_chart_layout");
        assertTrue(app.texts(), app.texts().indexOf("Locked Box") < app.texts().indexOf("Loopback Box"));
    }
}
