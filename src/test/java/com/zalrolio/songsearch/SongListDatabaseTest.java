/*
 * Builds the song-name database from a download that LocalServer serves, then checks its search
 * results. Storage must be mounted before the download starts, and the database is opened only
 * after the downloader reports it is complete.
 */
package com.zalrolio.songsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import apk.update.SongDbDownloader;

import com.mobile.ktv.chang.AppTestRunner;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/** The song-name database the server serves: singers match before songs, by name or initials. */
@RunWith(AppTestRunner.class)
public class SongListDatabaseTest {

    @Test
    public void namesMatchSingersBeforeSongs() throws Exception {
        LocalServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        SongDbDownloader downloader = SongDbDownloader.startDownload(1, "");
        // Polls at most 500 times, idling the main looper and sleeping 10 ms each time, so the
        // download has about 5 s to finish.
        for (int i = 0; i < 500 && !downloader.isComplete(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(downloader.isComplete());

        SongListDatabase database = new SongListDatabase(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(database.isDatabaseReady());
        // Results are compared as ordered lists: "mo" gives both names that start with it, "mb"
        // with argument 1 gives the name whose words begin with m and b, and "et" with 2 gives one
        // name in the same way.
        assertEquals(Arrays.asList("Moon Band", "Morning Tone"), database.searchSongs("mo", 0));
        assertEquals(Arrays.asList("Moon Band"), database.searchSongs("mb", 1));
        assertEquals(Arrays.asList("Evening Tone"), database.searchSongs("et", 2));
    }
}
