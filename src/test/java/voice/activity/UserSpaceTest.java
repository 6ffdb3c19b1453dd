package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.widget.TextView;

import com.almefen.activity.RecommendAttentionActivity;

import launcher.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.LocalServer;
import voice.entity.LocalUsers;

/**
 * Other users: search a person, open their space, follow them, blacklist and un-blacklist them;
 * my fans, a user's space from a push; follow the recommended users after registering.
 */
@RunWith(AppTestRunner.class)
public class UserSpaceTest {

    /** The server's answer to an API path, as the app would get it. */
    static String server(String pathAndQuery) throws Exception {
        // pathAndQuery is appended to LocalServer.start()'s result as is, so it takes no leading
        // slash.
        try (InputStream in = new URL(LocalServer.start() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The app from Start with no one signed in (a test before may have left its user signed in). */
    static Steps startSignedOut() throws Exception {
        Steps app = Steps.start();
        // Start would open as a user still signed in from an earlier test, so that user is logged
        // out and the app started again.
        if (LocalUsers.isLoggedIn()) {
            LocalUsers.getInstance().logout();
            app = Steps.start();
        }
        return app;
    }

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        // Later tests, in this class or others, would otherwise start as this test's user.
        LocalUsers.getInstance().logout();
    }

    @Test
    public void followAndBlacklistAnotherUser() throws Exception {
        Steps app = startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=alice;type:login_password=alice123;tap:login_button;"
                + "tap:cache;type:search_person_input=bob;tap:search_person_go;item:search_person_result_list=0;wait");
        assertTrue(app.current() instanceof UserSpace);
        // Bob is user 1002 on the test server; alice, who signs in above, is 1001, as the server
        // calls below show.
        assertEquals(1002, ((UserSpace) app.current()).user.userId);
        assertTrue(app.shows("Bob"));

        // The follow is kept on the server, so the finally undoes it even when an assert fails;
        // otherwise later runs would start with alice already following Bob.
        try {
            followAndBlacklist(app);
        } finally {
            server("User/CancelFollowUser.ashx?weiboid=1001&followuid=1002");
        }
    }

    private static void followAndBlacklist(Steps app) throws Exception {
        app.run("tap:user_space_relation_button;wait");
        assertTrue(((UserSpace) app.current()).isFollowing);
        // Both sides are checked: alice's follow list and Bob's fan list.
        assertTrue(server("V16/User/GetFollowList?weiboid=1001").contains("\"userid\":1002"));
        assertTrue(server("V16/User/GetFansList?weiboid=1002").contains("\"userid\":1001"));
        // the app started again, still signed in: my follows from the side menu
        app = Steps.start().run("tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_myfollows;wait");
        assertTrue(app.current() instanceof FollowsListActivity);
        assertTrue(app.shows("Bob"));
        app.run("item:follows_list=1;wait");
        assertTrue(app.current() instanceof UserSpace);
        assertTrue(((UserSpace) app.current()).isFollowing);

        // The same blacklist taps are run twice: the first must add Bob and the second remove him,
        // and the server's list is checked after each.
        app.run("tap:user_space_edit_blacklist;tap:black_list_action");
        assertEquals("已加入黑名单", app.toast());
        assertTrue(server("V16/User/getBlackList?weiboid=1001").contains("\"userid\":1002"));

        app.run("tap:user_space_edit_blacklist;wait");
        assertTrue(app.shows("移出黑名单"));
        app.run("tap:black_list_action");
        assertEquals("已移出黑名单", app.toast());
        assertFalse(server("V16/User/getBlackList?weiboid=1001").contains("\"userid\":1002"));
    }

    @Test
    public void myFansAndAUserFromAPush() throws Exception {
        Steps app = startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;type:login_name=carol;"
                + "type:login_password=carol123;tap:login_button;tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_myfans");
        assertTrue(app.current() instanceof FansListActivity);
        assertTrue(app.texts(), app.shows("Bob"));
        // a tapped push notice naming a user opens their space over Home
        app.run("back;push:{\"type\":6,\"id\":1002};wait");
        assertEquals(1002, ((UserSpace) app.current()).user.userId);
        // the header shows the user as the server gives it
        assertEquals("Bob", ((TextView) app.current().findViewById(R.id.user_space_nickname)).getText().toString());
        // Nickname and level must match the server's record for user 1002 exactly.
        assertEquals("Lv.2", ((TextView) app.current().findViewById(R.id.user_space_level)).getText().toString());
    }

    @Test
    public void followTheRecommendedUsers() throws Exception {
        // Registration goes through a phone number and its SMS code; the new user's id is given by
        // the server and read below rather than fixed.
        Steps app = startSignedOut().run("tap:menu_settings;tap:cache;dialog:left_button;tap:login_register_phone;"
                + "type:phone_bind_number_edit=13900000023;tap:phone_bind_next;"
                + "sms:phone_message_code_edit=13900000023;tap:phone_message_submit;"
                + "type:phone_register_login_name=gina;type:phone_register_nickname=Gina;"
                + "type:phone_register_password=gina1234;tap:phone_register_submit;wait");
        assertTrue(app.current() instanceof RecommendAttentionActivity);
        assertTrue(app.shows("Bob"));
        long gina = LocalUsers.getCurrentUserId();

        app.run("tap:recommend_attention_follow;wait");
        assertTrue(app.current() instanceof Home);
        assertEquals("关注成功", app.toast());
        // Both lists are checked through the id the server gave gina.
        assertTrue(server("V16/User/GetFollowList?weiboid=" + gina).contains("\"userid\":1002"));
        assertTrue(server("V16/User/GetFansList?weiboid=1002").contains("\"userid\":" + gina));
    }
}
