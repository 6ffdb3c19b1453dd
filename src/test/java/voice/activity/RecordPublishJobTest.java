package voice.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.almefen.download.RecordCache;
import com.mobile.ktv.chang.AppTestRunner;
import com.mobile.ktv.chang.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import launcher.Steps;
import music.adjust.AdjustVoice;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import server.LocalServer;
import voice.entity.RecordEntity;

/**
 * Recording a song from the catalogue and publishing it (jobs 6 and 7; publishing starts from the
 * recorded take): sing (the host's microphone gives a tone), sing again from the start, pause, go
 * on, finish; the mixer saves the take mixed with another effect and volume, and it lists under
 * the local records. From there an empty title is refused; a title with an emoji goes up with the
 * mixed file, and the work then lists in the user's works and the feed, its file served back.
 */
@RunWith(AppTestRunner.class)
public class RecordPublishJobTest {

    /** Signs in as alice, downloads Noon Tone from the catalogue's search and opens its recording. */
    private static final String SING = "tap:menu_settings;tap:cache;dialog:left_button;type:login_name=alice;"
            + "type:login_password=alice123;tap:login_button;tap:tab_personal;tap:ktv_tab_search;"
            + "type:search_text=Noon;tap:search_button;item:search_result_list=0/info_layout;wait;"
            + "item:search_result_list=0/info_layout";

    /** Waits until the song has been sung to its end and the finish page shows. */
    private static void singToTheEnd(Steps app) throws Exception {
        // The song is polled with wait steps, and 60 s is the upper bound.
        long until = System.currentTimeMillis() + 60_000; // a busy host sings and mixes slower
        while (System.currentTimeMillis() < until && !(app.current() instanceof KTVRecordFinish)) {
            app.run("wait");
        }
        // The message names the screen shown when the time ran out.
        assertTrue("the song did not end: " + app.current(), app.current() instanceof KTVRecordFinish);
    }

    /** Saves the take in the mixer and waits until the mix is stored, then goes back to the finish page. */
    private static void save(Steps app) throws Exception {
        app.run("tap:btn_top_right");
        long until = System.currentTimeMillis() + 60_000;
        // The mix counts as stored once the record cache lists anything, so a record already in
        // the cache would end the wait at once.
        while (System.currentTimeMillis() < until && RecordCache.getInstance().listRecords().isEmpty()) {
            app.run("wait");
        }
        app.run("back");
    }

    @Test
    public void recordMixSaveAndPublish() throws Exception {
        Steps app = Steps.start().run(SING);
        assertTrue("recording did not open: " + app.current(), app.current() instanceof KTVRecord);
        assertTrue(app.shows("Noon Tone"));

        // Sing again from the start, then pause at once; the score must not change during the wait
        // below.
        app.run("tap:btnreplay;tap:btnpause");
        String paused = ((TextView) app.current().findViewById(R.id.score_show)).getText().toString();
        app.run("wait");
        assertEquals("the song went on while paused", paused,
                ((TextView) app.current().findViewById(R.id.score_show)).getText().toString());
        app.run("tap:btncontinue;tap:btn_open_menu;dialog:item_re_record"); // the menu's feedback: a wrong track
        assertEquals(app.current().getString(2131166086), app.toast());
        singToTheEnd(app);
        assertTrue(app.shows("Noon Tone"));

        app.run("tap:finish_save;item:adjust_box_grid=2;tap:adjust_volume_up;tap:adjust_confirm");
        // The item id at grid position 2 is the value AdjustVoice is expected to keep as mixerBox.
        long effect = ((GridView) app.current().findViewById(R.id.adjust_box_grid)).getItemIdAtPosition(2);
        save(app);
        assertTrue("not saved: " + app.texts(), app.shows(app.current().getString(R.string.record_saved)));
        // A fresh AdjustVoice reads the kept settings through init.
        AdjustVoice kept = new AdjustVoice();
        kept.init(app.current());
        assertEquals("the chosen effect is not kept", effect, kept.mixerBox);
        List<RecordEntity> records = RecordCache.getInstance().listRecords();
        assertEquals(1, records.size());
        assertTrue("a sung take may be published", records.get(0).uploadable);
        assertTrue("no mixed file", new File(RecordCache.getVideoPath(records.get(0).recordId)).length() > 0);
        // The server counts one saved record for alice after this single save.
        assertEquals(1, new JSONObject(read("v16/User/getUserBaseInfo?getuid=1001")).getJSONObject("result").getInt("saverecordnum"));

        app.run("back;back;tap:ktv_tab_records");
        assertTrue("the record does not list: " + app.texts(), app.shows(app.current().getString(R.string.join_record)));

        // Publishing with no title is refused and keeps KTVUploadWork open.
        app.run("item:local_record_list=0/img_source;tap:publish_submit");
        assertTrue(app.current() instanceof KTVUploadWork);
        assertEquals(app.current().getString(R.string.publishsina_content_null), app.toast());
        // The stored title carries the first emoji as the text [face001], ahead of the typed
        // words.
        app.run("type:publish_content_input=Sunny morning;tap:publish_emoji_toggle;item:publish_emoji_grid=0;"
                + "tap:publish_submit;wait");
        assertEquals(app.current().getString(R.string.share_success), app.toast());

        JSONObject work = new JSONObject(read("v16/works/selectbyuser?uid=1001")).getJSONArray("result").getJSONObject(0);
        assertEquals("[face001]Sunny morning", work.getString("title"));
        JSONArray feed = new JSONObject(read("v16/works/gethotestworks?begin=1&num=20")).getJSONArray("result");
        // The trailing comma keeps workid 12 from matching 123.
        assertTrue("not in the feed: " + feed, feed.toString().contains("\"workid\":" + work.getLong("workid") + ","));
        // The served file must equal the local mix byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(RecordCache.getVideoPath(records.get(0).recordId))),
                bytes(work.getString("workpath")));
    }

    /** Sing again from the start while paused: the new take records the voice. */
    @Test
    public void singAgainWhilePausedRecordsTheVoice() throws Exception {
        // Pause comes before singing again here, the opposite order from the other job.
        Steps app = Steps.start().run(SING.replace("Noon", "Evening") + ";tap:btnpause;tap:btnreplay");
        singToTheEnd(app);
        // The check uses only the length of the recorded PCM file, which must be more than 8820
        // bytes.
        assertTrue("no voice in the take", new File(RecordCache.getRecordPcmPath()).length() > 8820);
        // This class has no @After, so the sign-out happens here.
        voice.entity.LocalUsers.getInstance().logout(); // the other job signs in again, and sings Noon Tone
    }

    private static String read(String path) throws Exception {
        return new String(bytes(path), "UTF-8");
    }

    private static byte[] bytes(String path) throws Exception {
        try (InputStream in = new URL(LocalServer.start() + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
