package voice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The song search from the catalogue: a hot keyword is searched; an emptied box shows the hot keywords again. */
@RunWith(AppTestRunner.class)
public class SongSearchTest {

    @Test
    public void searchWithHotKeywordAndEmptyBox() throws Exception {
        Steps app = Steps.start().run("tap:tab_personal;tap:ktv_tab_search;item:hot_keywords_list=1");
        assertTrue("on " + app.current(), app.current() instanceof KTVSearchSong);
        assertTrue(app.texts(), app.shows("Lin"));

        app.run("type:search_text=");
        assertFalse(app.shows("Lin"));
        assertTrue(app.shows("Morning Tone") && app.shows("Evening Tone"));
    }
}
