/*
 * Walks from Home's personal tab into the singer list and the topic list with launcher.Steps
 * scripts, and checks that each entry opens a song list holding only its own songs. A script is a
 * set of semicolon-separated actions run in order on the current activity, so each back returns to
 * the list that the next item action taps.
 */
package voice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The song catalogue from Home's personal tab: a singer's songs and a topic's songs. */
@RunWith(AppTestRunner.class)
public class SongCatalogueTest {

    @Test
    public void singersAndTopicsListTheirSongs() throws Exception {
        Steps app = Steps.start().run("tap:tab_personal;tap:ktv_tab_singers;item:str_list=0");
        assertTrue("on " + app.current(), app.current() instanceof KTVSingerSongList);
        // Item 0 shows Morning Tone but not Evening Tone, and item 1 shows the reverse, which
        // proves the song list follows the tapped singer.
        assertTrue(app.shows("Morning Tone"));
        assertFalse(app.shows("Evening Tone"));
        app.run("back;item:str_list=1");
        assertTrue(app.shows("Evening Tone"));
        assertFalse(app.shows("Morning Tone"));

        app.run("back;back;tap:ktv_tab_topics;item:ktv_topic_list=0/topic_cover");
        assertTrue("on " + app.current(), app.current() instanceof KTVTopicListSong);
        assertTrue(app.shows("Old favourites") && app.shows("Morning Tone") && app.shows("Evening Tone"));
        app.run("back;item:ktv_topic_list=1/topic_cover");
        assertTrue(app.shows("Just added") && app.shows("Evening Tone"));
        assertFalse(app.shows("Morning Tone"));
    }
}
