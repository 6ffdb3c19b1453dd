package com.almefen.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import voice.global.AppStatus;

/**
 * Keeps server answers (and other small texts) on disk, one file per key in the app's cache
 * folder. The file's modification time is when the entry was written, which is what freshness is
 * measured against.
 */
public final class CacheManager
{
    /**
     * Created lazily on first getInstance() and kept for the process.
     */
    private static CacheManager instance;
    private final File dir;

    CacheManager(File dir)
    {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance()
    {
        if (instance == null)
        {
            instance = new CacheManager(new File(AppStatus.getAppContext().getCacheDir(), "datacache"));
        }
        return instance;
    }

    private File file(String key)
    {
        try
        {
            // Keys are URL-encoded so separators can't form sub-paths. For example, "a/b" becomes
            // the file "a%2Fb".
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e)
        {
            throw new AssertionError(e);
        }
    }

    /** Stores value under key, replacing what was there; a null value removes the entry. */
    public synchronized void saveCache(String key, String value)
    {
        if (key == null)
        {
            return;
        }
        if (value == null)
        {
            remove(key);
            return;
        }
        File f = file(key);
        try
        {
            FileOutputStream out = new FileOutputStream(f);
            try
            {
                out.write(value.getBytes("UTF-8"));
            } finally
            {
                out.close();
            }
            // Set explicitly because isFresh measures age from this time.
            f.setLastModified(System.currentTimeMillis());
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /** The value stored under key, or null when there is none. */
    public synchronized String readCache(String key)
    {
        if (key == null)
        {
            return null;
        }
        File f = file(key);
        if (!f.isFile())
        {
            return null;
        }
        try
        {
            FileInputStream in = new FileInputStream(f);
            try
            {
                // The buffer is sized from the file length when reading starts.
                byte[] data = new byte[(int) f.length()];
                int off = 0;
                int n;
                // read may return fewer bytes than asked, so the loop runs until the buffer is
                // full or the stream ends. Only the bytes actually read are decoded.
                while (off < data.length && (n = in.read(data, off, data.length - off)) > 0)
                {
                    off += n;
                }
                return new String(data, 0, off, "UTF-8");
            } finally
            {
                in.close();
            }
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /** Whether anything is stored under key, however old. */
    public boolean hasCache(String key)
    {
        return key != null && file(key).isFile();
    }

    /** Whether an entry exists that was written less than maxAgeSeconds ago. */
    public boolean isFresh(String key, long maxAgeSeconds)
    {
        if (!hasCache(key))
        {
            return false;
        }
        // With maxAgeSeconds 60, an entry is fresh while it is under 60000 ms old. A zero or
        // negative limit is never fresh.
        long age = System.currentTimeMillis() - file(key).lastModified();
        return age < maxAgeSeconds * 1000L;
    }

    public synchronized void remove(String key)
    {
        if (key != null)
        {
            file(key).delete();
        }
    }
}
