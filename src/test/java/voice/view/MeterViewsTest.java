/*
 * Checks three views in isolation. VoiceHostView's position advances on main-looper ticks only
 * while it is animating. WaveView records a pitch on the word under its current time and clears it
 * on reset. SongInfoTextView joins song and singer with a dash only when there is a singer.
 */
package voice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mobile.ktv.chang.AppTestRunner;
import com.player.WaveWord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The small views of the listen, record and room screens. */
@RunWith(AppTestRunner.class)
public class MeterViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hostMeterStepsWhileActiveAndStopsWhenInactive() {
        VoiceHostView view = new VoiceHostView(context);
        view.setBarIndex(5);
        view.setAnimating(true);
        // 350 ms of looper time must give at least three steps; the exact step period is not
        // pinned.
        ShadowLooper.idleMainLooper(350, TimeUnit.MILLISECONDS);
        int moved = view.position;
        assertTrue(moved >= 3);
        view.setAnimating(false);
        // After animation stops, another 500 ms must leave position unchanged, so no further tick
        // may run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(moved, view.position);
    }

    @Test
    public void waveRecordsSingerPitchOnTheNoteUnderTheCursorUntilReset() {
        WaveView view = new WaveView(context);
        List<WaveWord> words = new ArrayList<WaveWord>();
        for (int start : new int[] { 0, 1000 }) {
            WaveWord word = new WaveWord();
            word.starttime = start;
            word.lasttime = 1000;
            word.level = 40;
            words.add(word);
        }
        // There are two words, at 0 and 1000 ms, each lasting 1000 ms. Time 1500 therefore falls
        // in the second word, which is the only one to get 42.
        view.setWaveData(words, 60, 20, 0);
        view.currentTime = 1500;
        view.addPitch(42);
        assertEquals(0, words.get(0).recordlevel);
        assertEquals(42, words.get(1).recordlevel);
        // reset clears recordlevel on the caller's own word objects, as the assert on words shows.
        view.reset();
        assertEquals(0, words.get(1).recordlevel);
    }

    @Test
    public void songInfoShowsSingerOnlyWhenThereIsOne() {
        SongInfoTextView view = new SongInfoTextView(context);
        view.setSongInfo("Moon", "Teresa");
        assertEquals("Moon - Teresa", view.getText().toString());
        // An empty singer gives the song name alone, without the dash.
        view.setSongInfo("Moon", "");
        assertEquals("Moon", view.getText().toString());
    }
}
