/*
 * Checks two audio helpers against inputs built in the test. A lyric file of 8 key bytes followed
 * by that key's DES/ECB-encrypted XML must load into lines of timed words. A 16-bit PCM buffer
 * must read as level 0 when silent and fall in a fixed band for a sine tone.
 */
package com.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(com.mobile.ktv.chang.AppTestRunner.class)
public class LyricAndVolumeTest {
	@Test
	public void lrcModuleReadsAnEncodedLyricFileIntoLinesAndWords() throws Exception {
		String xml = "<song><line><word a0=\"Hel\" a1=\"1.25\" a2=\"2.0\"/><word a0=\"lo\" a1=\"2.0\" a2=\"2.5\"/></line>"
				+ "<line><word a0=\"World\" a1=\"3.0\" a2=\"4.0\"/></line></song>";
		byte[] key = "k3yBytes".getBytes("UTF-8");
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"));
		byte[] body = c.doFinal(xml.getBytes("UTF-8"));
		File f = new File(Files.createTempDirectory("lrc").toFile(), "1.rar");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The file holds the key bytes first, then the ciphertext, with nothing between them.
			out.write(key);
			out.write(body);
		}
		LrcModule module = new LrcModule();
		assertTrue(module.LoadMdmFile(f.getPath(), 0));
		List<LrcLine> lines = module.GetLrcArray();
		assertEquals(2, lines.size());
		assertEquals(2, lines.get(0).wordArray.size());
		LrcWord lo = lines.get(0).wordArray.get(1);
		assertEquals("lo", lo.word);
		// Times in the XML are seconds, and the asserts expect milliseconds, with lasttime as end
		// minus start: "lo" runs from 2.0 to 2.5 s, so 2000 and 500.
		assertEquals(2000, lo.starttime);
		assertEquals(500, lo.lasttime);
		assertEquals(1250, lines.get(0).wordArray.get(0).starttime);
		assertEquals("World", lines.get(1).wordArray.get(0).word);
	}

	@Test
	public void volumeTellsSilenceFromATone() {
		byte[] buf = new byte[4096];
		Volume volume = new Volume();
		assertEquals(0, volume.GetVolume(buf, buf.length));
		for (int i = 0; i < buf.length / 2; i++) {
			// A 440 Hz tone at 44.1 kHz with peak 8000 fills the 2048 little-endian samples; the
			// 5000..6000 window below brackets 8000/√2 ≈ 5657, the RMS of such a sine.
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0));
			buf[2 * i] = (byte) s;
			buf[2 * i + 1] = (byte) (s >> 8);
		}
		int level = volume.GetVolume(buf, buf.length);
		assertTrue("tone level " + level, level > 5000 && level < 6000);
	}
}
