/*
 * Maps a media URL to a file named by ToolUtil.md5 of the URL plus .mp3 or .mp4, placed in a
 * per-kind folder under external storage that is created on demand. When external storage is
 * unavailable, every kind falls back to the single storage directory from AppStatus, so there
 * favourites, cache and history share one folder.
 */
package voice.util;

import android.os.Environment;

import java.io.File;

import voice.global.AppStatus;

public final class MediaStorage {

    public static File getFavMp3File(String url) {
        String mp3Name = ToolUtil.md5(url) + ".mp3";
        File file = new File(getFavMp3Dir(), mp3Name);
        return file;
    }
    
    /**
     * Favourite mp4 files share the favourite mp3 directory; only the extension tells them apart.
     */
    public static File getFavMp4File(String url) {
        String mp4Name = ToolUtil.md5(url) + ".mp4";
        File file = new File(getFavMp3Dir(), mp4Name);
        return file;
    }
    
    public static File getCacheMp3File(String url) {
        String mp3Name = ToolUtil.md5(url) + ".mp3";
        File file = new File(getCacheMp3Dir(), mp3Name);
        return file;
    }
    
    /**
     * Cached mp4 files likewise sit in the cache mp3 directory.
     */
    public static File getCacheMp4File(String url) {
        String mp3Name = ToolUtil.md5(url) + ".mp4";
        File file = new File(getCacheMp3Dir(), mp3Name);
        return file;
    }
    
    public static File getHistoryMp4File(String url) {
        String mp4Name = ToolUtil.md5(url) + ".mp4";
        File file = new File(getHistoryMp4Dir(), mp4Name);
        return file;
    }
    
    /**
     * The only public directory getter; it creates the folder with any missing parents, but may
     * return the AppStatus directory instead.
     */
    public static File getHistoryMp4Dir() {
        File path = null;
        File diskCacheDir = getExternalStorageDir();
        // isDirectory() also rejects a root that is missing or a plain file, sending those cases
        // to the fallback.
        if (diskCacheDir != null && diskCacheDir.isDirectory()) {
            path = new File(diskCacheDir, "happychang/" + ".Listen/historyMp4");
            if (!path.exists()) {
                path.mkdirs();
            }
        } else {
            AppStatus appStatus = AppStatus.getInstance();
            path = appStatus.getStorageDir();            
        }
        return path;
    }
    
    private static File getFavMp3Dir() {
        File path = null;
        File diskCacheDir = getExternalStorageDir();
        if (diskCacheDir != null && diskCacheDir.isDirectory()) {
            path = new File(diskCacheDir, "happychang/" + ".Listen/favMp3");
            if (!path.exists()) {
                path.mkdirs();
            }
        } else {
            AppStatus appStatus = AppStatus.getInstance();
            path = appStatus.getStorageDir();
            
        }
        return path;
    }
    
    private static File getCacheMp3Dir() {
        File path = null;
        File diskCacheDir = getExternalStorageDir();
        if (diskCacheDir != null && diskCacheDir.isDirectory()) {
            path = new File(diskCacheDir, "happychang/" + ".Listen/cacheMp3");
            if (!path.exists()) {
                path.mkdirs();
            }
        } else {
            AppStatus appStatus = AppStatus.getInstance();
            path = appStatus.getStorageDir();
            
        }
        return path;
    }
    
    /**
     * Returns null unless the state is exactly MEDIA_MOUNTED, so a read-only mount also sends
     * callers to the fallback directory.
     */
    private static File getExternalStorageDir() { 
        String state = Environment.getExternalStorageState(); 
        File rootDir = null; 
        if (state.equals(Environment.MEDIA_MOUNTED)) { 
            rootDir = Environment.getExternalStorageDirectory(); 
        } 
        return rootDir; 
    } 
}
