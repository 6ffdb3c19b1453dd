/*
 * Runs a SingPlayer and a Recorder together on a generated WAV song and a fake microphone, then
 * checks both output files. The song is 0.3 s of 22.05 kHz mono whose samples rise by 10, and the
 * microphone returns one constant sample at real-time pace. The recorder gets the player before
 * Start. The test idles the main looper until the player's callback reports the song end. It then
 * stops the recorder and reads the voice file and the file at RecordCache.getPlayerDataPath().
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.almefen.download.RecordCache;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import music.player.SingCallback;
import music.player.SingPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Recording while the backing track plays: voice into the record file, music into the player file. */
@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class RecorderTest {
	static final short VOICE = 1234;

	@Test(timeout = 60000)
	public void recordsMicWhileSingPlayerPlaysTheSong() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = Files.createTempDirectory("rec").toFile();
		// 0.3 s of 22.05 kHz mono song: sample i is i*10, so the 44.1 kHz stereo output repeats each
		// sample in 2 frames and in both channels.
		int n = 6615;
		ByteBuffer wav = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
		// The header is the usual 44-byte PCM header: format 1, one channel, 22050 Hz, a byte rate
		// of 44100 (22050 × 2 bytes), block align 2 and 16 bits; the RIFF size is 36 plus the
		// 13230 data bytes.
		wav.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(22050).putInt(44100)
				.putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
		for (int i = 0; i < n; i++)
			wav.putShort((short) (i * 10));
		File song = new File(dir, "song.wav");
		try (FileOutputStream out = new FileOutputStream(song)) {
			out.write(wav.array());
		}
		// The microphone: a constant level, paced like real 44.1 kHz mono input.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] buf, int off, int len, boolean blocking) {
				for (int i = 0; i + 1 < len; i += 2) {
					buf[off + i] = (byte) VOICE;
					buf[off + i + 1] = (byte) (VOICE >> 8);
				}
				try {
					// 88200 bytes per second is 44.1 kHz mono at 2 bytes a sample, so a 4096-byte
					// read sleeps 46 ms.
					Thread.sleep(len * 1000L / 88200);
				} catch (InterruptedException e) {
				}
				return len;
			}
		});
		// A one-element array lets the anonymous callback set a flag that the test thread then
		// reads.
		final boolean[] ended = new boolean[1];
		SingPlayer player = new SingPlayer(1, 0, song.getPath(), new SingCallback() {
			public void onTimeUpdate(int time) {
			}

			public void onParamsError(String errorMsg) {
			}

			public void onSongEnd() {
				ended[0] = true;
			}
		}, false, true);
		assertTrue(player.init());
		File pcm = new File(dir, "record.pcm");
		Recorder recorder = new Recorder(new Handler(Looper.getMainLooper()), pcm.getPath());
		recorder.SetPlayer(player);
		recorder.Start();
		// The test waits at most 500 rounds of 20 ms, about 10 s, and idles the main looper each
		// round so messages posted to it run.
		for (int i = 0; i < 500 && !ended[0]; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		Thread.sleep(200);
		recorder.Stop();

		assertTrue("song end reported", ended[0]);
		assertTrue("player started after the recorder waited", player.getStartTime() > 0);
		byte[] voice = Files.readAllBytes(pcm.toPath());
		// 8820 bytes is 0.1 s of 44.1 kHz mono 16-bit audio, and the last sample must still be the
		// constant VOICE.
		assertTrue("voice recorded: " + voice.length, voice.length > 8820);
		ByteBuffer v = ByteBuffer.wrap(voice).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(VOICE, v.getShort(voice.length - 2));

		byte[] music = Files.readAllBytes(new File(RecordCache.getPlayerDataPath()).toPath());
		assertEquals("0.3 s of 44.1 kHz stereo", 13230 * 4, music.length);
		ByteBuffer m = ByteBuffer.wrap(music).order(ByteOrder.LITTLE_ENDIAN);
		// Frame 5001 comes from source sample 5001 / 2 = 2500, so both channels must hold 25000.
		int frame = 5001;
		assertEquals((short) (frame / 2 * 10), m.getShort(frame * 4));
		assertEquals((short) (frame / 2 * 10), m.getShort(frame * 4 + 2));
		assertEquals(300, player.getCurrentTime());
	}
}
