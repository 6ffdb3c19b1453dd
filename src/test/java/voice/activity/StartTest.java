package voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.mobile.ktv.chang.AppTestRunner;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/** The app's start: the launcher reads the start-up config from the server, then opens Home, whose box hall lists the server's boxes. */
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

    static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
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
        // the box hall tab lists the server's boxes
        boolean listed = false;
        for (int i = 0; i < 300 && !listed; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            listed = shows(home.getWindow().getDecorView(), "Loopback Box");
        }
        assertTrue("box hall shows no box", listed);
    }
}
