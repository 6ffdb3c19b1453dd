/*
 * Reports the CPU count from entries of the /sys cpu directory that CpuFileFilter accepts, and
 * available memory in kilobytes.
 */
package voice.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

public final class SystemInfo {
    
    public static int getCpuCount() {
        try {
            return new File(s_dirName).listFiles(new CpuFileFilter()).length;
        } catch(Exception e) {
            return 1;
        }
    }
    
    public static long getAvailableMemory(Context context) {
        ActivityManager am 
            = (ActivityManager) context.getSystemService(
                                    Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
        am.getMemoryInfo(mi);
        // availMem is in bytes; dividing by 1024 gives kilobytes, e.g. 2097152 becomes 2048.
        return mi.availMem / 1024;
    }
    
    private static final String s_dirName = "/sys/devices/system/cpu/";
}
