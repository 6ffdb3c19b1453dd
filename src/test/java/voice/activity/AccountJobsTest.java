package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.almefen.activity.RecommendAttentionActivity;
import com.mobile.ktv.chang.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import launcher.Steps;
import server.LocalServer;
import voice.entity.AccountType;
import voice.entity.LocalUsers;
import voice.util.ToolUtil;

/** The account jobs from the app's start: sign in and out with a password change; register; phones. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
    /**
     * Each step is "kind:target" or "kind:target=text", ending with ';', so more steps can be
     * appended straight after these constants.
     */
    private static final String SIGN_IN = "tap:menu_settings;tap:upgrade;dialog:left_button;";
    private static final String ACCOUNT = "tap:tab_order;tap:home_tab_icon;tap:myinfo_menu_users;";

    /** The server's answer to an API path with its query. */
    private static String server(String pathAndQuery) throws Exception {
        // LocalServer.start() runs before every call; its returned text is the prefix for the
        // path.
        try (InputStream in = new URL(LocalServer.start() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The device is left with no signed-in user for the next test. */
    @After
    public void signedOut() {
        // This runs after a failed test as well, so a sign-in left by one test never carries into
        // the next.
        LocalUsers.getInstance().logout();
    }

    @Test
    public void signInChangePasswordSignOutAndInAgain() throws Exception {
        Steps app = Steps.start();
        // A wrong password keeps the app on Login and shows the server's message as a toast.
        app.run(SIGN_IN + "type:login_name=alice;type:login_password=wrong99;tap:login_button");
        assertTrue(app.current() instanceof Login);
        assertEquals("用户名或密码错误", app.toast());
        try {
            // Only the password is typed again; the name field still holds alice from the failed
            // try.
            app.run("type:login_password=alice123;tap:login_button;" + ACCOUNT);
            assertTrue(app.current() instanceof AccountSet);
            assertTrue(app.shows("AliceQQ"));
            // The old, new and confirm fields are all filled before submit.
            app.run("tap:account_set_change_pwd;type:change_pwd_old_edit=alice123;type:change_pwd_new_edit=alice456;"
                    + "type:change_pwd_confirm_edit=alice456;tap:change_pwd_submit");
            // the saved account keeps the password in the form sign-in sends it
            assertEquals(ToolUtil.md5("alice456"), LocalUsers.getInstance().currentUser.pwd);
            app.run("tap:account_set_logout");
            assertTrue(app.current() instanceof Home);
            assertTrue(!LocalUsers.isLoggedIn());
            app.run(SIGN_IN + "type:login_name=alice;type:login_password=alice456;tap:login_button");
            assertTrue(app.current() instanceof Home);
            assertEquals(1001, LocalUsers.getCurrentUserId());
            // This asks the server directly, sending the old password as an md5 hash the way
            // sign-in does.
            assertTrue(server("V17/User/Login?name=alice&pwd=" + ToolUtil.md5("alice123")).contains("10013"));
        } finally {
            // Puts alice123 back on the server even when the test fails, because the other job
            // tests sign in as alice with it; both passwords go as md5 hashes.
            server("V16/User/modifyPassword?uid=1001&oldpwd=" + ToolUtil.md5("alice456") + "&newpwd=" + ToolUtil.md5("alice123"));
        }
    }

    @Test
    public void registerByEmailAndByPhoneThenBindAPhone() throws Exception {
        Steps app = Steps.start();
        // Finishing an empty form is refused on the user name first.
        app.run(SIGN_IN + "tap:login_register;tap:register_finish");
        assertEquals("用户名不合法", app.toast());
        app.run("type:register_name_edit=alice;type:register_password_edit=dave1234;type:register_nickname_edit=Dave;"
                + "type:register_email_edit=dave@example.com;tap:register_finish");
        assertEquals("用户名已被使用", app.toast()); // the server's answer for a name taken
        // Only the name field changes; the password, nickname and email typed before are kept.
        app.run("type:register_name_edit=dave;tap:register_finish");
        assertEquals("注册成功", app.toast());
        app.run("type:login_name=dave;type:login_password=dave1234;tap:login_button;wait;wait;wait");
        assertEquals("Dave", LocalUsers.getInstance().currentUser.nickname);
        assertTrue(app.shows("+5")); // the day's first sign-in: the daily task's reward
        app.run("dialog:daily_task_close");

        // dave binds a phone from his account settings with the code the server sent to it
        app.run(ACCOUNT + "tap:account_set_phone;type:phone_bind_number_edit=13900000002;tap:phone_bind_next;"
                + "sms:phone_message_code_edit=13900000002;tap:phone_message_submit;tap:phone_complete_account");
        assertTrue(app.current() instanceof AccountSet);
        assertTrue(app.shows("13900000002"));
        assertTrue(server("V17/User/Login?name=dave&pwd=" + ToolUtil.md5("dave1234")).contains("13900000002"));

        // a number that is no phone: the server sends no code, and the code screen says so
        app.run("tap:account_set_logout;" + SIGN_IN + "tap:login_register_phone;type:phone_bind_number_edit=23900000001;"
                + "tap:phone_bind_next");
        assertEquals("输入的不是手机号码", app.toast());
        // back returns to the number screen; a valid number then runs the whole phone
        // registration, which ends signed in as erin.
        app.run("back;type:phone_bind_number_edit=13900000001;"
                + "tap:phone_bind_next;sms:phone_message_code_edit=13900000001;tap:phone_message_submit;"
                + "type:phone_register_login_name=erin;type:phone_register_nickname=Erin;"
                + "type:phone_register_password=erin1234;tap:phone_register_submit");
        assertTrue(app.current() instanceof RecommendAttentionActivity);
        assertEquals("Erin", LocalUsers.getInstance().currentUser.nickname);
        assertEquals("13900000001", LocalUsers.getInstance().currentUser.getUserAccount(AccountType.PHONE).accountId);
    }
}
