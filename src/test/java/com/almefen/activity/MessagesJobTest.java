package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import room.show.ListenRoom;

import voice.entity.LocalUsers;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Messages from the box hall's message icon: the unread count, kinds, a message's details, deleting, and pushes that open their screens. */
@RunWith(AppTestRunner.class)
public class MessagesJobTest {

    @Test
    public void readDeleteAndOpenFromPush() throws Exception {
        // the works feed is looked at before signing in; the player's list then brings the unread count
        Steps app = Steps.start().run("tap:tab_square;tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
                + "type:login_password=alice123;tap:login_button;tap:tab_square;tap:work_item_area_1;back;tap:tab_order");
        // Three messages are unread after the works list loads.
        assertEquals("3", badge(app));

        app.run("tap:message_icon");
        assertTrue(app.texts(), app.shows("系统消息") && app.shows("个人升级"));
        app.run("text:系统消息;back;back");
        // Opening the system messages clears two of them, leaving 1.
        assertEquals("the two system messages are read", "1", badge(app));

        app.run("tap:message_icon;text:系统消息;item:message_list=0");
        assertTrue(app.current() instanceof ShowItemMessageActivity);
        assertTrue(app.texts(), app.shows("Your friend opened a box"));

        // upgrade notes can be deleted (system messages can't): the kind then leaves the list
        app.run("back;back;text:个人升级;tap:edit_button;item:message_list=0/message_adapter2_check_view;"
                + "tap:edit_button;dialog:left_button;back");
        assertTrue(app.current() instanceof MessageListActivity);
        assertFalse(app.texts(), app.shows("个人升级"));

        // a tapped push notice about comments opens my comments
        app.run("push:{\"type\":2,\"id\":0}");
        assertTrue("push opened " + app.current(), app.current() instanceof MyCommentsActivity);
    }

    @Test
    public void commentsOnMyWorkCountAndOpen() throws Exception {
        Steps app = Steps.start().run("tap:tab_square");
        // Alice comments on Carol's Evening Tone from her own phone
        try (InputStream in = new URL(System.getProperty("chang.server")
                + "v16/comment/addcomment?uid=1001&workid=502&content=" + URLEncoder.encode("唱得真好", "UTF-8")).openStream()) {
            // The whole reply is read so the comment is stored before the app signs in.
            in.readAllBytes();
        }
        app.run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=carol;type:login_password=carol123;"
                + "tap:login_button;tap:tab_square;tap:work_item_area_1;back;tap:tab_order");
        assertEquals("Bob's and Alice's comments", "2", badge(app));
        app.run("tap:message_icon;text:作品评论");
        assertTrue(app.current() instanceof MyCommentsActivity);
        assertTrue(app.texts(), app.shows("唱得真好"));
        app.run("back;back");
        // After reading both comments the badge is hidden.
        assertEquals("", badge(app));

        // a tapped push notice about messages opens the message centre
        app.run("push:{\"type\":4,\"id\":0}");
        assertTrue("push opened " + app.current(), app.current() instanceof MessageListActivity);

        // a push naming a box enters it from the box hall that is already loaded
        app.run("back;push:{\"type\":1,\"id\":9001}");
        assertTrue("push opened " + app.current(), app.current() instanceof ListenRoom);
        app.run("back;tap:room_close");
    }

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }

    /**
     * A hidden badge reads as "", so a stale number left in the view is not counted.
     */
    private static String badge(Steps app) {
        TextView count = (TextView) app.current().findViewById(R.id.menu_message_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }
}
