/*
 * Tests the RoomCallback download thread against a local server by recording the final message
 * code it posts to a main-looper Handler. One test writes the first 100 bytes of a resource to
 * disk and expects the thread to fetch the rest, so the file then matches the resource. The other
 * asks for a resource that does not exist and expects FAILED.
 */
package apk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mobile.ktv.chang.AppTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

/** The ranged download thread: it goes on from the bytes saved and reports completion or failure. */
@RunWith(AppTestRunner.class)
public class RoomCallbackTest {
    /**
     * Last non-progress message code; 0 means no result yet, which keeps await waiting.
     */
    private int last;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // PROGRESS messages are skipped, so only a terminal code ends the wait.
            if (msg.what != RoomCallback.PROGRESS) {
                last = msg.what;
            }
        }
    };

    private int await() throws Exception {
        // Robolectric delivers main-looper messages only when it is idled, so each round idles and
        // then sleeps; 500 rounds of 10 ms give up after about five seconds and return 0.
        for (int i = 0; i < 500 && last == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return last;
    }

    @Test
    public void resumesFromTheSavedBytes() throws Exception {
        String url = LocalServer.start() + "song/1.wav";
        byte[] whole;
        try (InputStream in = new URL(url).openStream()) {
            whole = in.readAllBytes();
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "part.wav");
        // Stands for an interrupted download: the file holds exactly the first 100 bytes of the
        // real body.
        Files.write(file.toPath(), Arrays.copyOf(whole, 100));

        new RoomCallback(url, file.getPath(), handler).start(100, whole.length);
        assertEquals(RoomCallback.COMPLETE, await());
        // The file must equal the whole body byte for byte, neither shorter nor longer.
        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aMissingFileFails() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.wav");
        new RoomCallback(LocalServer.start() + "song/none.wav", file.getPath(), handler).start(0, 10);
        assertEquals(RoomCallback.FAILED, await());
    }
}
