/*
 * Checks under the app's test runner that voice settings set on one AdjustVoice are handed back by
 * init to a second AdjustVoice after unInit(true), and that the restored balance reaches the
 * effect handle.
 */
package music.adjust;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import com.LINE.LINEClass;
import com.mobile.ktv.chang.AppTestRunner;

@RunWith(AppTestRunner.class)
public class AdjustVoiceTest {

    /** Settings saved on unInit come back in a new instance and go to its effect engine. */
    @Test
    public void settingsSavedOnUnInitAreRestoredByTheNextInit() {
        // The test relies on both instances using this same application context to find what the
        // first one stored.
        Context context = RuntimeEnvironment.getApplication();
        AdjustVoice first = new AdjustVoice();
        first.init(context);
        first.person = 3;
        first.delay = 50;
        first.mixVoice = 1.5f;
        first.balance = 2;
        // Only index 9 of balance_mine is set, and the check later reads only that index.
        first.balance_mine[9] = 6;
        first.unInit(true);

        AdjustVoice second = new AdjustVoice();
        second.init(context);

        assertEquals(3, second.person);
        assertEquals(50, second.delay);
        assertEquals(1.5f, second.mixVoice, 0);
        assertEquals(6, second.balance_mine[9]);
        // Balance is read back through the engine's parameter on the second handle, not the field,
        // so the int 2 must come back there as 2f.
        assertEquals(2f, LINEClass.GetPara(LINEClass.PARAM_BALANCE, second.handle), 0);
    }
}
