package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.mobile.ktv.chang.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/** The app's start: the launcher reads the start-up config from the server, then opens Home. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void startReadsTheConfigThenOpensHome() throws Exception {
        // a device has an id; Robolectric's has none until the host sets one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        Intent next = nextStarted(start);

        assertNotNull("Start opened nothing", next);
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertNotNull("config not read", Start.servers);
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Start.class.getSimpleName(), start.getClass().getSimpleName());
        assertNotNull(home.getWindow().getDecorView());
    }
}
