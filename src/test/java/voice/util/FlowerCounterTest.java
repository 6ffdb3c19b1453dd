/*
 * Checks that FlowerCounter writes a JSON record under the user id key of the flower preferences,
 * holding the user id, the count and an eight-digit date. A negative count writes nothing.
 */
package voice.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.mobile.ktv.chang.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** FlowerCounter keeps one record per user: that user's flower count for today. */
@RunWith(AppTestRunner.class)
public class FlowerCounterTest {

    @Test
    public void storesTodaysCountUnderTheUserAndSkipsNegatives() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new FlowerCounter(context, 42L).updateFlowerCount(3);
        String stored = context.getSharedPreferences("flower", Context.MODE_PRIVATE).getString("42", null);
        JSONObject record = new JSONObject(stored);
        assertEquals(42L, record.getLong("userid"));
        assertEquals(3, record.getInt("count"));
        // The date is checked only by its length: eight digits.
        assertEquals(8, String.valueOf(record.getLong("date")).length());

        new FlowerCounter(context, 7L).updateFlowerCount(-1);
        // User 7 has no key afterwards, so -1 was skipped rather than stored.
        assertFalse(context.getSharedPreferences("flower", Context.MODE_PRIVATE).contains("7"));
    }
}
