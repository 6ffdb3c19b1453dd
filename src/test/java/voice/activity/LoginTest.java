package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.EditText;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;
import voice.entity.LocalUsers;

/** Signing in on the login screen after the app's start: a wrong password keeps it open. */
@RunWith(AppTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    private static void signIn(Login login, String name, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        for (int i = 0; i < 300 && !login.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    @Test
    public void signInWithOwnAccount() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Robolectric.buildActivity(Start.class).setup();

        Login wrong = Robolectric.buildActivity(Login.class).setup().get();
        signIn(wrong, "alice", "not-her-password");
        assertFalse(wrong.isFinishing());
        assertFalse(LocalUsers.isLoggedIn());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        signIn(login, "alice", "alice123");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(LocalUsers.isLoggedIn());
    }
}
