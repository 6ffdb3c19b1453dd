/*
 * Mixes a random mono voice track with random stereo music through AudioProcesser.MergerFile. The
 * output is compared byte for byte with a clamped sample sum computed in the test. The music goes
 * to RecordCache's player data path, the only place the test puts it, and all samples are
 * little-endian 16-bit.
 */
package com.player;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.almefen.download.RecordCache;
import com.mobile.ktv.chang.AppTestRunner;

import music.adjust.AdjustVoice;

@RunWith(AppTestRunner.class)
public class AudioProcesserTest {

    /** 8 KB of mono voice and 16 KB of stereo music give 16 KB of stereo: voice + music, clamped. */
    @Test
    public void mergerMixesVoiceAndMusicIntoClampedSum() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The instance is obtained before its player data path is asked for.
        RecordCache.getInstance();
        // A fixed seed keeps the random tracks the same on every run.
        Random random = new Random(4);
        short[] voice = new short[4096];
        short[] music = new short[8192];
        short[] expected = new short[8192];
        for (int i = 0; i < voice.length; i++)
            voice[i] = (short) random.nextInt();
        for (int i = 0; i < music.length; i++) {
            music[i] = (short) random.nextInt();
            // Voice sample i/2 serves both channels of stereo frame i/2; the int sum is clamped to
            // the short range, so 30000 + 10000 = 40000 becomes 32767.
            expected[i] = (short) Math.max(-32768, Math.min(32767, voice[i / 2] + music[i]));
        }
        File voiceFile = File.createTempFile("voice", ".pcm");
        Files.write(voiceFile.toPath(), toBytes(voice));
        Files.write(new File(RecordCache.getPlayerDataPath()).toPath(), toBytes(music));
        File mixed = File.createTempFile("mixed", ".pcm");
        AdjustVoice adjustVoice = new AdjustVoice();
        // The AdjustVoice is initialised with the application context before the merge receives
        // it.
        adjustVoice.init(RuntimeEnvironment.getApplication());

        // The output file must hold exactly the expected samples, with nothing added before or
        // after them.
        AudioProcesser.getInstance(new Handler(Looper.getMainLooper())).MergerFile(
                voiceFile.getPath(), null, File.createTempFile("work", ".mp4").getPath(), 0, 0,
                mixed.getPath(), adjustVoice);

        assertArrayEquals(toBytes(expected), Files.readAllBytes(mixed.toPath()));
    }

    private static byte[] toBytes(short[] samples) {
        // Two bytes per sample, low byte first.
        ByteBuffer buf = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        buf.asShortBuffer().put(samples);
        return buf.array();
    }
}
