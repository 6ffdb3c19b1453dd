package voice.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

/** The app's start: the launcher reads the start-up config from the server, then opens Home, whose box hall lists the server's boxes; each tab opens. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @Test
    public void startReadsTheConfigThenOpensHome() throws Exception {
        // An empty script runs only the start-up.
        Steps app = Steps.start().run("");

        // A non-null Start.servers is taken as proof that the config reply was read before Home
        // opened.
        assertNotNull("config not read", Start.servers);
        assertTrue("Start opened " + app.current(), app.current() instanceof Home);
        assertTrue("box hall shows no box: " + app.texts(), app.shows("Loopback Box"));
        // each of Home's tabs opens
        app.run("tap:menu_task_center;tap:radio_gift");
        assertTrue(app.texts(), app.shows("个人任务") && app.shows("包厢任务"));
        app.run("tap:menu_activities");
        // Robolectric's WebView renders nothing, so the page is fetched again from the URL it last
        // loaded and its text checked.
        WebView page = app.current().findViewById(R.id.web); // the activities page that the server serves
        try (InputStream in = new URL(Shadows.shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Summer contest"));
        }
        app.run("tap:menu_settings;tap:tab_square");
        assertTrue(app.texts(), app.shows("Evening Tone"));
    }
}
