package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.Steps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import voice.entity.LocalUsers;

/** Listening to works and reacting to them, from the app's start. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class ListenWorkJobTest {
    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        LocalUsers.getInstance().logout();
    }

    @Test
    public void worksTabPlaysAWorkAndGoesOn() throws Exception {
        Steps app = Steps.start();
        app.run("tap:menu_works;wait;tap:work_item_area_1;wait");
        assertTrue(app.current() instanceof MiriVoActivity);
        // Bob's work plays: its length, then its position as it goes
        assertTrue(app.shows("Bob") && app.shows("00:02") && app.shows("00:01"));
        app.run("tap:music_next_button;wait");
        assertTrue(app.shows("Evening Tone") && app.shows("Carol"));
        app.run("back;wait");
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, notices.getActiveNotifications().length);
    }

    @Test
    public void commentReplyAndFavourite() throws Exception {
        Steps app = Steps.start();
        app.run("tap:menu_works;wait;tap:work_item_area_2;wait");
        // signed out, the player asks to sign in; then the work is opened again
        app.run("tap:publish;dialog:left_button;type:login_name=alice;type:login_password=alice123;tap:login_button;wait");
        app.run("back;wait;tap:work_item_area_2;wait;tap:publish;tap:publish_submit");
        assertTrue(app.current() instanceof SimplePublish);
        app.run("type:publish_content_input=好听;tap:publish_submit;wait");
        assertTrue(app.shows("Alice") && app.shows("好听"));
        app.run("tap:comment_card;type:publish_content_input=回复@Alice:谢谢;tap:publish_submit;dialog:left_button;wait");
        // the works played one after another: the comments are on one of them
        String comments = get("V16/Comment/GetWorkComments?workid=501") + get("V16/Comment/GetWorkComments?workid=502")
                + get("V16/Comment/GetWorkComments?workid=503");
        assertTrue(comments, comments.contains("好听") && comments.contains("回复@Alice:谢谢"));
        app.run("tap:more_comment_text;wait");
        assertTrue(app.current() instanceof WorkCommentOther && app.shows("回复@Alice:谢谢"));
        app.run("back;wait");
        app.run("tap:more_button;dialog:report_work_button");
        assertTrue(ShadowToast.showedToast(app.current().getString(com.mobile.ktv.chang.R.string.feedback_success)));
        // sharing through a platform that is not signed in: the app says so
        app.run("tap:gift;dialog:share_sina;type:share_input=听听;tap:share_confirm");
        assertTrue(app.shows("您没有绑定新浪账户，是否绑定？"));
        app.run("back;back");
        app.run("tap:favorite_button;wait");
        assertTrue(get("V16/Works/SelectByCollect?weiboid=1001&getuid=1001").contains("\"workid\":"));
        // my collections, from the side menu
        app.run("back;wait;tap:menu_box_hall;tap:home_tab_icon;tap:myinfo_menu_collection;wait");
        assertTrue(app.current() instanceof myinfo.activity.MyCollectionActivity
                && (app.shows("Morning Tone") || app.shows("Evening Tone")));
    }

    @Test
    public void flowerAndGift() throws Exception {
        // a box hands the app its gift catalogue; the player gives the chosen gift, a flower at first
        String box = "tap:menu_box_hall;item:box_grid=0;dialog:left_button;wait";
        String work = "tap:menu_works;wait;tap:work_item_area_1;wait";
        Steps app = Steps.start().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
                + "type:login_password=alice123;tap:login_button;" + box + ";tap:room_close;" + work + ";tap:ticket;wait");
        assertTrue(app.shows("(1)"));
        app.run("back;tap:menu_box_hall;item:box_grid=0;wait;tap:room_gift_button;text:Cake;tap:room_close;" + work + ";tap:ticket;wait");
        String bobsWork = get("V16/Works/getWork?workid=501");
        assertTrue(bobsWork, bobsWork.contains("\"flowerCount\":1") && bobsWork.contains("\"giftCount\":1"));
        assertTrue(get("v16/User/getUserCoin?weiboid=1001").contains("\"result\":489"));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("chang.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
