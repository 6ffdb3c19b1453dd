/*
 * Saves a per-user flower count with today's date into the private "flower" preferences, keyed by
 * the user id as text.
 */
package voice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.text.SimpleDateFormat;
import java.util.Date;

import voice.global.LogUtils;

public final class FlowerCounter {
    
    public FlowerCounter(Context context, long userId) {
        mContext = context;
        mUserId = userId;
    }
    
    /**
     * The record is built with count + 1 and decremented back, so the stored count equals the
     * argument: 3 stores 3, while -1 ends at -1 and returns without writing.
     */
    public void updateFlowerCount(int count) {
        FlowerRecord f = new FlowerRecord(this,
                                          mUserId,
                                          count + 1,
                                          getTodayDate());
        LogUtils.logInfo("happychang",  "updateFlower f: " + f.toString());
        f.count = f.count - 1;
        if (f.count < 0) {
            return;
        }
        FlowerRecord f1 = new FlowerRecord(this,
                f.userId,
                f.count,
                getTodayDate());       
        LogUtils.logInfo("happychang",  "addFlower f: " + f1.toString());
        SharedPreferences shared = mContext.getSharedPreferences(
                FLOWER_PATH, Context.MODE_PRIVATE);
        Editor editor  = shared.edit();
        editor.putString(String.valueOf(f.userId), f1.serialize());
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }
    
    /**
     * Formats the current date as yyyyMMdd in the default time zone and parses it as a long,
     * giving an eight-digit number.
     */
    private static long getTodayDate() {
        Date date = new Date();
        SimpleDateFormat df =new SimpleDateFormat("yyyyMMdd");
        long result = Long.valueOf(df.format(date));
        return result;
    }
    
    private static final String FLOWER_PATH = "flower";
    private Context mContext;
    private long mUserId;
}
