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
            listed = shows(search.getWindow().getDecorView(), "Morning Tone");
        }
        assertTrue("no result for the search", listed);
    }
}
