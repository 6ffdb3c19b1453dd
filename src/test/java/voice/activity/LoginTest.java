package voice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;

import voice.entity.LocalUsers;

/** Signing in from the settings tab's sign-in question: a wrong password keeps the login screen open. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @Test
    public void signInWithOwnAccount() throws Exception {
        Steps app = Steps.start().run("tap:menu_settings;tap:cache;dialog:left_button;"
                + "type:login_name=alice;type:login_password=not-her-password;tap:login_button");
        assertTrue(app.current() instanceof Login);
        assertFalse(LocalUsers.isLoggedIn());

        app.run("type:login_password=alice123;tap:login_button");
        assertTrue("back on " + app.current(), app.current() instanceof Home);
        assertTrue(LocalUsers.isLoggedIn());
    }
}
