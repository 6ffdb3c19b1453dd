package voice.activity;

import static org.junit.Assert.assertTrue;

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

/** The song catalogue after the app's start: a search lists the server's matching songs. */
@RunWith(AppTestRunner.class)
public class SongSearchTest {

    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void searchListsMatchingSongs() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
        Robolectric.buildActivity(Start.class).setup();
        KTVSearchSong search = Robolectric.buildActivity(KTVSearchSong.class).setup().get();

        ((EditText) search.findViewById(R.id.search_text)).setText("Morning");
        search.findViewById(R.id.search_button).performClick();
        boolean listed = false;
        for (int i = 0; i < 300 && !listed; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            listed = StartTest.shows(search.getWindow().getDecorView(), "Morning Tone");
        }
        assertTrue("no result for the search", listed);
    }
}
