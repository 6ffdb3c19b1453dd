/*
 * Round-trips a JSON string containing a CJK character through a SecureFileStore with a set
 * secret. It checks that the bytes on disk no longer contain the plain key and that readText
 * restores the exact text.
 */
package com.almefen.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import com.mobile.ktv.chang.AppTestRunner;

@RunWith(AppTestRunner.class)
public class SecureFileStoreTest
{
    @Test
    public void writeThenReadThroughCryptoUtils() throws Exception
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        File f = File.createTempFile("state", ".dat");
        SecureFileStore store = new SecureFileStore();
        store.secret = "s3cret";
        store.writeText("{\"login\":\"\u5f20\"}", f.getPath());
        // Only the absence of the readable word login is checked, not any particular stored
        // format.
        assertFalse(new String(Files.readAllBytes(f.toPath()), "UTF-8").contains("login"));
        assertEquals("{\"login\":\"\u5f20\"}", store.readText(f.getPath()));
    }
}
