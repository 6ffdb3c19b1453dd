/*
 * Plays silent PCM files through MixPlayer. One test plays synchronously from a start offset to
 * the end of the data; the other plays a long file on a second thread, then pauses and stops it
 * midway. The pcm helper sizes each file from milliseconds at 176400 bytes per second, so 2000 ms
 * gives 352800 zero bytes.
 */
package com.almefen.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class MixPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** One second of 44.1 kHz stereo 16-bit PCM is 176400 bytes. */
    private String pcm(int ms) throws Exception {
        File file = folder.newFile("mix.pcm");
        FileOutputStream out = new FileOutputStream(file);
        // The long arithmetic avoids int overflow, since 176400 * 600000 exceeds the int range
        // before the division.
        out.write(new byte[(int) (176400L * ms / 1000L)]);
        out.close();
        return file.getPath();
    }

    @Test
    public void playsFromThePositionToTheEndOfTheData() throws Exception {
        MixPlayer player = new MixPlayer();
        // play blocks until the end, so once it returns true the position is the file's 2000 ms
        // and nothing is playing.
        assertTrue(player.play(pcm(2000), 500));
        assertEquals(2000, player.getPosition());
        assertFalse(player.isPlaying());
    }

    @Test
    public void stopEndsPlayWithoutReachingTheEnd() throws Exception {
        final MixPlayer player = new MixPlayer();
        final String path = pcm(600000);
        // Starts true so that only play's own false return can satisfy the final check.
        final boolean[] ended = {true};
        Thread thread = new Thread() {
            @Override
            public void run() {
                ended[0] = player.play(path, 0);
            }
        };
        thread.start();
        // Waits until playback has started, or the thread has died, before pausing.
        while (!player.isPlaying() && thread.isAlive()) {
            Thread.sleep(5L);
        }
        player.pause();
        assertTrue(player.isPaused());
        player.stop();
        // The bounded join keeps a play that does not end on stop from hanging the test.
        thread.join(5000L);
        assertFalse(ended[0]);
        assertTrue(player.getPosition() < 600000);
    }
}
