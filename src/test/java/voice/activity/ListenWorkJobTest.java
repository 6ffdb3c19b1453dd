package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import launcher.Steps;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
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
        app.run("tap:tab_square;wait;tap:work_item_area_1;wait");
        assertTrue(app.current() instanceof MiriVoActivity);
        // Bob's work plays with its lyric: its length, then its position as it goes
        MiriVoActivity player = (MiriVoActivity) app.current();
        assertTrue(app.shows("Bob") && !app.shows("00:00"));
        assertTrue(player.playerPanel.progressBar.getProgress() > 0);
        assertEquals(View.VISIBLE, player.panel.lyrics.wordView.getVisibility());
        app.run("tap:music_next_button;wait");
        assertTrue(app.shows("Evening Tone") && app.shows("Carol"));
        // the order button switches between playing on in order and looping the one work
        int order = voice.global.AppStatus.playMode;
        app.run("tap:play_pause_button");
        assertEquals(order == 0 ? 1 : 0, voice.global.AppStatus.playMode);
    }

    @Test
    public void commentReplyAndFavourite() throws Exception {
        // Carol's Evening Tone, skipped to, has Bob's comment: a reply to it, then an own comment
        Steps app = signedOutStart().run(SIGN_IN + "tap:tab_square;wait;tap:work_item_area_1;tap:music_next_button;"
                + "tap:more_button;dialog:report_work_button");
        // reported from the title bar, which the comment page hides (PageVisibilityTask)
        assertTrue(ShadowToast.showedToast(app.current().getString(com.mobile.ktv.chang.R.string.feedback_success)));
        app.run("tap:reply;tap:comment_card;type:publish_content_input=回复@Bob:谢谢;tap:publish_submit");
        answerDialog(app);
        app.run("wait;tap:publish;tap:publish_submit");
        // an empty comment is refused
        assertTrue(app.current() instanceof SimplePublish);
        app.run("type:publish_content_input=好听;tap:publish_submit");
        answerDialog(app); // "posting too often?"
        app.run("wait");
        assertTrue(app.current() instanceof MiriVoActivity);
        assertTrue(get("V16/Comment/GetWorkComments?workid=502").contains("回复@Bob:谢谢"));
        // the works play one after another: the own comment is on the one then played
        String comments = "";
        for (int work : new int[] { 501, 502, 503 }) {
            comments += get("V16/Comment/GetWorkComments?workid=" + work);
        }
        assertTrue(comments, comments.contains("好听"));
        app.run("tap:more_comment_text;wait");
        assertTrue(app.current() instanceof WorkCommentOther);
        app.run("back;wait");
        // sharing through a platform that is not signed in: the app says so
        app.run("tap:gift;dialog:share_sina;type:share_input=听听;tap:share_confirm");
        assertTrue(app.shows("您没有绑定新浪账户，是否绑定？"));
        app.run("back;back");
        app.run("tap:favorite_button;wait");
        assertTrue(get("V16/Works/SelectByCollect?weiboid=1001&getuid=1001").contains("\"workid\":"));
        // tapped again (after the button's one second) the work playing then is favoured or no longer is
        String favourites = get("V16/Works/SelectByCollect?weiboid=1001&getuid=1001");
        Thread.sleep(1100);
        app.run("tap:favorite_button;wait");
        assertNotEquals(favourites, get("V16/Works/SelectByCollect?weiboid=1001&getuid=1001"));
        // my collections, from the side menu
        app.run("back;wait;tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_collection;wait");
        assertTrue(app.current() instanceof myinfo.activity.MyCollectionActivity
                && (app.shows("Morning Tone") || app.shows("Evening Tone")));
    }

    @Test
    public void flowerAndGift() throws Exception {
        // a box hands the app its gift catalogue; the player gives the chosen gift, a flower at first
        Steps app = signedOutStart().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=carol;"
                + "type:login_password=carol123;tap:login_button");
        int coins = number(get("v16/User/getUserCoin?weiboid=1003"), "result");
        enterBox(app);
        app.run("tap:room_close;tap:tab_square;wait;tap:work_item_area_1;wait");
        long work = ((MiriVoActivity) app.current()).panel.currentWork.id;
        String before = get("V16/Works/getWork?workid=" + work);
        app.run("tap:ticket;wait;back");
        enterBox(app);
        app.run("tap:room_gift_button;text:Cake;tap:room_close;tap:tab_square;wait;tap:work_item_area_1;wait;tap:ticket;wait");
        String after = get("V16/Works/getWork?workid=" + work);
        assertEquals(number(before, "flowerCount") + 1, number(after, "flowerCount"));
        assertEquals(number(before, "giftCount") + 1, number(after, "giftCount"));
        assertEquals(coins - 1 - 10, number(get("v16/User/getUserCoin?weiboid=1003"), "result"));
    }

    private static final String SIGN_IN = "tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
            + "type:login_password=alice123;tap:login_button;";

    /** The app's start with nobody signed in, whatever an earlier test left. */
    private static Steps signedOutStart() throws Exception {
        Steps app = Steps.start();
        LocalUsers.getInstance().logout();
        return app;
    }

    /** Opens the first box of the hall, through the network notice when it asks. */
    private static void enterBox(Steps app) throws Exception {
        app.run("tap:tab_order;item:box_grid=0");
        answerDialog(app);
        app.run("wait");
    }

    /** Goes on through the dialog showing, if one does. */
    private static void answerDialog(Steps app) throws Exception {
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            app.run("dialog:left_button");
        }
    }

    private static int number(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":(-?\\d+)").matcher(json);
        assertTrue(json, m.find());
        return Integer.parseInt(m.group(1));
    }

    private static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("chang.server") + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
