/*
 * Writes a record index file by hand into the records folder on shadow external storage and checks
 * that RecordCache.listRecords returns only the entries that parse as records.
 */
package com.almefen.download;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

import com.mobile.ktv.chang.AppTestRunner;

import voice.entity.RecordEntity;

@RunWith(AppTestRunner.class)
public class RecordCacheTest
{
    @Test
    public void anEntryThatIsNotARecordKeepsTheSavedRecords() throws Exception
    {
        // External storage is marked mounted before the folder is created and before the cache is
        // reached.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "happychang/.Records");
        dir.mkdirs();
        // Key 7 maps to a record object and key 8 to an empty string; the single expected result
        // means the bad entry is dropped without losing the good one.
        Files.write(new File(dir, "RecordInfo.dat").toPath(),
                "{\"7\":{\"id\":7,\"title\":\"Noon Tone\"},\"8\":\"\"}".getBytes("UTF-8"));
        List<RecordEntity> records = RecordCache.getInstance().listRecords();
        assertEquals(1, records.size());
        assertEquals("Noon Tone", records.get(0).title);
    }
}
