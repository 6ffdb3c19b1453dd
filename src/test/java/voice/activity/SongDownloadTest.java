/*
 * Checks downloading end to end. The downloaded tab starts empty, and a searched song's row starts
 * a download that the server counts. The song then lists under the downloaded tab. Two more songs
 * are then downloaded, the first downloaded row is deleted, and that song is downloaded again; it
 * must start at once rather than wait. The server count is polled because the download runs off
 * the test thread.
 */
package voice.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import launcher.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;

import server.SongCatalogue;

import voice.entity.LocalUsers;

/** A searched song is downloaded from its row and then lists under the downloaded songs. */
@RunWith(AppTestRunner.class)
public class SongDownloadTest {

    @Test
    public void downloadedSongListsUnderDownloaded() throws Exception {
        Steps app = Steps.start().run("tap:tab_personal;tap:ktv_tab_downloaded");
        assertTrue(app.shows(app.current().getString(R.string.local_song_empty)));

        app.run("back;tap:ktv_tab_search;type:search_text=Evening;tap:search_button;"
                + "item:search_result_list=0/info_layout;wait;wait");
        assertFalse(app.texts(), app.shows(app.current().getString(R.string.ktv_download_waiting)));
        long uid = LocalUsers.getCurrentUserId();
        // Polls up to 300 times with 10 ms sleeps, about three seconds in all, and stops at the
        // first nonzero count. The assert below reports a timeout.
        for (int i = 0; i < 300 && SongCatalogue.downloads(uid) == 0; i++) {
            Thread.sleep(10);
        }
        assertTrue("the server counted no download", SongCatalogue.downloads(uid) > 0);

        app.run("back;tap:ktv_tab_downloaded");
        assertTrue("on " + app.current(), app.current() instanceof KTVLocalSong);
        assertTrue(app.shows("Evening Tone"));

        // the other two downloaded one after another, one deleted and downloaded again: it downloads, it does not wait
        String search = "back;tap:ktv_tab_search;type:search_text=Tone;tap:search_button";
        app.run(search);
        // Rows are found by name because the search for Tone lists several songs, and the test
        // does not rely on their order.
        app.run("item:search_result_list=" + row(app, "Morning Tone") + "/info_layout;wait;wait");
        app.run("item:search_result_list=" + row(app, "Noon Tone") + "/info_layout;wait;wait;back;tap:ktv_tab_downloaded");
        // The name is read from the adapter before the hold and dialog delete row 0, because the
        // row is gone afterwards.
        String deleted = ((voice.entity.Song) list(app, R.id.local_song_list).getItem(0)).name;
        app.run("hold:local_song_list=0;dialog:left_button;" + search);
        app.run("item:search_result_list=" + row(app, deleted) + "/info_layout;wait;wait");
        assertFalse(app.texts(), app.shows(app.current().getString(R.string.ktv_download_waiting)));
        app.run("back;tap:ktv_tab_downloaded");
        assertTrue(deleted + " in " + app.texts(), app.shows(deleted));
    }

    /**
     * Returns the adapter of the view with that id in the current activity. That view must be an
     * AdapterView, or the cast fails.
     */
    private static android.widget.Adapter list(Steps app, int id) {
        return ((android.widget.AdapterView<?>) app.current().findViewById(id)).getAdapter();
    }

    /** The row of the searched song of that name. */
    private static int row(Steps app, String name) {
        android.widget.Adapter songs = list(app, R.id.search_result_list);
        int row = 0;
        // The loop has no bound, so the name must be among the search results.
        while (!name.equals(((voice.entity.Song) songs.getItem(row)).name)) {
            row++;
        }
        return row;
    }
}
