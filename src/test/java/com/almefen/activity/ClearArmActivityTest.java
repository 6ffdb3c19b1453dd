/*
 * Tests ClearArmActivity by writing files into the song and music cache folders. A fresh screen
 * then measures them and clears after its confirm dialog. The test checks that only the song file
 * is removed, and it checks the toast and both size labels.
 */
package com.almefen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mobile.ktv.chang.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.image.EmojiParser;

/** The cache cleaner empties only the checked groups once the question is confirmed. */
@RunWith(AppTestRunner.class)
public class ClearArmActivityTest {

    /**
     * Writes one file f.dat of zero bytes, of the given count, into dir, so that folder measures
     * exactly that many bytes.
     */
    private static File fill(String dir, int bytes) throws Exception {
        File f = new File(dir, "f.dat");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void clearsCheckedGroupsOnly() throws Exception {
        // An activity that is only created supplies the Context getStoragePath needs to resolve
        // the folders before the real screen exists.
        ClearArmActivity probe = Robolectric.buildActivity(ClearArmActivity.class).create().get();
        File song = fill(EmojiParser.getStoragePath(probe, "/.Songs/song/"), 1024);
        File music = fill(EmojiParser.getStoragePath(probe, "/.Songs/music/"), 2048);

        // Built with setup() after the files are written, so the sizes measured at start include
        // them: 1024 bytes reads as "1.00KB".
        ClearArmActivity screen = Robolectric.buildActivity(ClearArmActivity.class).setup().get();
        assertEquals("1.00KB", screen.songCacheSize.getText().toString());
        screen.findViewById(com.mobile.ktv.chang.R.id.clear_selected_button).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        question.getWindow().findViewById(2131362821).performClick(); // its ok button
        // Runs the clearing work posted to the main looper before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(song.exists());
        assertTrue(music.exists()); // music is not checked at first
        assertEquals("成功清理缓存1.00KB", ShadowToast.getTextOfLatestToast());
        // The song folder is now empty, while the music file's 2048 bytes still read "2.00KB".
        assertEquals("0.0Byte(s)", screen.songCacheSize.getText().toString());
        assertEquals("2.00KB", screen.musicCacheSize.getText().toString());
    }
}
