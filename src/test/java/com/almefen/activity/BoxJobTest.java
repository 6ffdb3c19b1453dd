package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;

import room.show.ListenRoom;
import voice.entity.LocalUsers;

/** Boxes from the hall: create one with coins (an empty name first), find it in the charts and in the earnings. */
@RunWith(AppTestRunner.class)
public class BoxJobTest {

    @Test
    public void createFindAndEarn() throws Exception {
        Steps app = Steps.start().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
                + "type:login_password=alice123;tap:login_button;tap:menu_box_hall;tap:box_list_fragment_create_button");
        assertTrue("coins not shown: " + app.texts(), app.shows("500"));

        app.run("item:condition_list=0;tap:next_button;type:introduce_edit=Come sing;tap:create_button");
        assertTrue(app.current() instanceof CreateBoxMessageActivity);

        app.run("type:name_edit=Alice Box;tap:create_button");
        assertTrue("created box not entered: " + app.current(), app.current() instanceof ListenRoom);
        assertTrue(app.shows("Alice Box"));
        // the box cost 100 of alice's 500 coins
        assertEquals(400, LocalUsers.getInstance().currentUser.coin);

        app.run("text:退出;back;back;tap:total_chart_layout");
        assertTrue(app.texts(), app.shows("Alice Box"));

        app.run("back;tap:home_tab_icon;tap:myinfo_menu_box_earnings");
        assertTrue(app.current() instanceof BoxEarningsActivity);
        assertTrue(app.texts(), app.texts().contains("Alice Box"));
    }
}
