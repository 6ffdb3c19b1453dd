/*
 * Checks that HeadsetController listens for headset plug broadcasts from construction on and turns
 * them into handler messages: 20173 for state 1 and 20174 for state 0. stopListening ends this.
 * The handler runs on the main looper, so the looper is idled after each round of sends to let the
 * receiver and the handler run before the codes are counted.
 */
package voice.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.ktv.chang.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Earphone plug events reach the handler (20173 in, 20174 out) until listening stops. */
@RunWith(AppTestRunner.class)
public class HeadsetControllerTest {

    @Test
    public void plugEventsReachHandlerUntilStopped() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Integer> codes = new ArrayList<Integer>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        HeadsetController controller = new HeadsetController(context, handler);
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        ShadowLooper.idleMainLooper();
        // The broadcast after this point must add nothing, so a third code would mean the
        // controller still reacts after stopListening.
        controller.stopListening();
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        ShadowLooper.idleMainLooper();
        // Exactly two codes are expected, in the order the broadcasts were sent.
        assertEquals(2, codes.size());
        assertEquals(20173, (int) codes.get(0));
        assertEquals(20174, (int) codes.get(1));
    }
}
