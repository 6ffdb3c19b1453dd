/*
 * Keeps a download cache of songs on disk and tracks it in two JSON maps held in static fields:
 * downloadInfo maps a song key to per-type byte sizes and a "downloading" state, and localInfo
 * maps a key to a saved song's JSON. Both maps are loaded once, when the single instance is built
 * during class initialisation, and are written back to DownloadInfo.dat and LocalInfo.dat after
 * most changes. Download requests resume from the current length of the file on disk up to a size
 * that is either stored or fetched from the server. Listener callbacks feed the final sizes back
 * through putStoredSize, and progress is the ratio of the two.
 */
package com.almefen.download;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.NetUtils;
import voice.entity.Song;
import voice.global.LogUtils;
import voice.util.MediaStorage;

public final class DownloadCache extends SecureFileStore
{

    /**
     * Static fields are filled in by the constructor. They must stay declared above instance:
     * initializers run in text order, so a null initializer placed after instance would wipe out
     * what the constructor loaded.
     */
    private static JSONObject downloadInfo = null;
    private static JSONObject localInfo = null;
    /**
     * Root folder ending in '/', holding the song, music, mdm and rar subfolders and both index
     * files.
     */
    private static String baseDir = null;
    /**
     * Built during class initialisation, so any call to a static method first runs the constructor
     * and the loads it does.
     */
    private static final DownloadCache instance = new DownloadCache();

    /**
     * Uses external storage when it is mounted and otherwise a fixed internal cache path, creating
     * the root and all four subfolders if they are missing.
     */
    private DownloadCache()
    {
        String storagePath = null;
        File path = null;
        if (Environment.MEDIA_MOUNTED.equals(
                Environment.getExternalStorageState()))
        {
            storagePath = Environment.getExternalStorageDirectory().getPath()
                    + "/happychang/.Songs/";
        } else
        {
            storagePath = "/data/data/com.mobile.ktv.chang/cache/Songs/";
        }
        path = new File(storagePath);
        if (!path.exists())
        {
            path.mkdirs();
        }
        path = new File(storagePath + "song/");
        if (!path.exists())
        {
            path.mkdirs();
        }
        path = new File(storagePath + "music/");
        if (!path.exists())
        {
            path.mkdirs();
        }
        path = new File(storagePath + "mdm/");
        if (!path.exists())
        {
            path.mkdirs();
        }
        path = new File(storagePath + "rar/");
        if (!path.exists())
        {
            path.mkdirs();
        }
        // Must be set before loadDownloadInfo and readText run, since both build their file paths
        // from it.
        baseDir = storagePath;

        loadDownloadInfo();

        try
        {
            // A null result or unparsable text both fall back to an empty map, so localInfo is
            // never null after this.
            String info = readText(baseDir + "LocalInfo.dat");
            if (info != null)
            {
                localInfo = new JSONObject(info);
            } else
            {
                localInfo = new JSONObject();
            }
        } catch (JSONException e)
        {
            localInfo = new JSONObject();
        }

        // Writes the map straight back, so LocalInfo.dat exists from then on, even if it started
        // empty.
        writeText(localInfo.toString(), baseDir + "LocalInfo.dat");
    }

    /**
     * Fraction of the file on disk against the stored total size, e.g. 300 of 1200 bytes gives
     * 0.25. A missing stored size gives 0, even if the file exists.
     */
    private static float getProgress(String songId, String type, boolean isVedio)
    {
        long size = getStoredSize(songId, type);
        float progress = 0.0f;
        if (size != 0)
        {
            progress = getFileLength(songId, type, isVedio) / (float) size;
        }
        return progress;
    }

    /**
     * Weights the music file 9 and each lyric file 1 out of 10. For example, music complete (1.0)
     * plus mdm complete (1.0) and no rar gives 10 × 100 / 10 = 100. Keys of zero or below report
     * 100, and keys with no saved song report 0.
     */
    public static int getDownloadPercent(long songId, boolean isVedio)
    {
        if (songId <= 0)
        {
            return 100;
        }
        if (localInfo.isNull(String.valueOf(songId)))
        {
            return 0;
        }
        float totalProgress = 0.0f;
        totalProgress += 9.0F
                * getProgress(String.valueOf(songId), "music", isVedio);
        totalProgress += getProgress(String.valueOf(songId), "mdm", isVedio);
        totalProgress += getProgress(String.valueOf(songId), "rar", isVedio);
        return (int) (totalProgress * 100.0f / 10.0f);
    }

    /**
     * Returns 0 when the key is missing, has no "downloading" value, or the value is not an int.
     */
    public static int getDownloadState(String id)
    {
        int result = 0;
        try
        {
            JSONObject objItem = null;
            if (downloadInfo.isNull(id))
            {
                objItem = new JSONObject();
            } else
            {
                objItem = downloadInfo.getJSONObject(id);
            }
            if (!objItem.isNull("downloading"))
            {
                result = objItem.getInt("downloading");
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the byte size recorded by putStoredSize for one file type, or 0 when the key or type
     * is missing.
     */
    private static long getStoredSize(String songId, String type)
    {
        long result = 0L;
        try
        {
            JSONObject objItem = null;
            if (!downloadInfo.isNull(songId))
            {
                objItem = downloadInfo.getJSONObject(songId);
            }
            if (objItem != null && !objItem.isNull(type))
            {
                result = objItem.getLong(type);
            }
        } catch (JSONException e)
        {
        }
        return result;
    }

    public static synchronized DownloadCache getInstance()
    {
        return instance;
    }

    /**
     * Returns null for empty arguments or when the server size cannot be found. Otherwise it
     * returns the target path at once, even when it has only just started a ranged request from
     * the current file length to the full size. Unlike downloadFile, it never records the size and
     * has no callback.
     */
    private static String prepareFile(String songId, String fileURL,
            String type, boolean isVedio)
    {
        if (TextUtils.isEmpty(songId) || TextUtils.isEmpty(fileURL)
                || TextUtils.isEmpty(type))
        {
            return null;
        }
        String downloadFilePath = getFilePath(songId, type, isVedio);
        long fileLength = getFileLength(songId, type, isVedio);
        long fileSize = getStoredSize(songId, type);
        if (fileSize <= 0)
        {
            HttpRequest conn = HttpRequest.create(fileURL);
            conn.setTimeout(20000);
            fileSize = conn
                    .getContentLength(RequestMethod.RequestMethodTypeGet);
            if (fileSize <= 0)
            {
                return null;
            }
        }

        // A file already as long as the expected size is treated as complete, and no request is
        // made.
        if (fileLength >= fileSize)
        {
            // file is already complete
        } else
        {
            // download file
            HttpRequest requestConn = HttpRequest.create(fileURL);
            requestConn.setTimeout(20000);
            requestConn.setMethod(RequestMethod.RequestMethodTypeDownload);
            requestConn.setSavePath(downloadFilePath);
            requestConn.setStartPos(fileLength);
            requestConn.setEndPos(fileSize);
            requestConn.start();
        }
        return downloadFilePath;
    }

    public static String getSongPath(String songId, boolean isVedio)
    {
        return getFilePath(songId, "song", isVedio);
    }

    /**
     * Collects songs whose state is 2, building each from localInfo or from null when no saved
     * entry exists. The count check runs only after an add, so a count of 0 or less still returns
     * up to one song.
     */
    public static ArrayList<Song> getDownloadingSongs(int count)
    {
        ArrayList<Song> songs = new ArrayList<Song>();
        try
        {

            // JSONObject.keys iterates the live map, so a concurrent put from a download thread
            // can throw ConcurrentModificationException here, and the catch returns a partial list.
            Iterator<String> it = downloadInfo.keys();
            int downloadSongCount = 0;
            while (it.hasNext())
            {
                String key = (String) it.next();
                JSONObject objItem = downloadInfo.getJSONObject(key);
                if (!objItem.isNull("downloading")
                        && objItem.getInt("downloading") == 2)
                {
                    JSONObject songObj = localInfo.isNull(key) ? null
                            : localInfo.getJSONObject(key);
                    Song song = new Song(songObj);
                    songs.add(song);
                    ++downloadSongCount;
                    if (downloadSongCount >= count)
                    {
                        break;
                    }
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (ConcurrentModificationException e)
        {
            e.printStackTrace();
        }
        return songs;
    }

    /**
     * Changes only the in-memory map. The state is not written to DownloadInfo.dat here, and
     * loadDownloadInfo resets it to 0 on the next load anyway.
     */
    public static void setDownloadState(String id, int state)
    {
        try
        {
            JSONObject objItem = null;
            if (downloadInfo.isNull(id))
            {
                objItem = new JSONObject();
            } else
            {
                objItem = downloadInfo.getJSONObject(id);
            }
            objItem.put("downloading", state);
            downloadInfo.put(id, objItem);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Package-private so the download listener can record the saved length. Each call rewrites the
     * whole DownloadInfo.dat.
     */
    void putStoredSize(String songId, String type, long fileSize)
    {
        try
        {
            JSONObject objItem = null;
            if (downloadInfo.isNull(songId))
            {
                objItem = new JSONObject();
            } else
            {
                objItem = downloadInfo.getJSONObject(songId);
            }
            objItem.put(type, fileSize);
            downloadInfo.put(songId, objItem);
            writeText(downloadInfo.toString(), baseDir + "DownloadInfo.dat");
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the path is not an existing regular file. For an unknown type the path is
     * baseDir itself, a directory, so this also gives 0.
     */
    private static long getFileLength(String id, String type, boolean isVedio)
    {
        String filePath = getFilePath(id, type, isVedio);
        long length = 0;
        if (filePath != null)
        {
            File f = new File(filePath);
            if (f.exists() && f.isFile())
            {
                length = f.length();
            }
        }
        return length;
    }

    public static String getMusicPath(String songId, boolean isVedio)
    {
        return getFilePath(songId, "music", isVedio);
    }

    /**
     * Unlike getLrcFilePath, this goes through prepareFile, so it may query the server and start a
     * download. The type comes from the suffix of the resolved URL, and any other suffix returns
     * null.
     */
    public static String getLyricPath(Song song)
    {
        String lrcPath = null;
        String songId = null;
        if (null == song)
        {
            return lrcPath;
        }
        LogUtils.logDebug("happychang", "download Song lrc file: song.songid:"
                + song.songId + ", song.dat: " + song.datUrl);
        songId = getSongKey(song);
        String tmpStr = NetUtils.resolveUrl(song.datUrl);
        if (tmpStr != null && tmpStr.endsWith(".mdm"))
        {
            lrcPath = prepareFile(songId, tmpStr, "mdm", song.isVideo);
        } else if (tmpStr != null && tmpStr.endsWith(".rar"))
        {
            lrcPath = prepareFile(songId, tmpStr, "rar", song.isVideo);
        }
        return lrcPath;
    }

    /**
     * Counts entries whose state is 1, the value DownloadTask sets when it starts. A JSON or
     * concurrent-modification error returns the count reached so far.
     */
    public static int countDownloading()
    {
        int currentDownloading = 0;
        try
        {
            Iterator<String> it = downloadInfo.keys();
            while (it.hasNext())
            {
                String key = (String) it.next();
                JSONObject objItem = downloadInfo.getJSONObject(key);
                if (!objItem.isNull("downloading")
                        && objItem.getInt("downloading") == 1)
                {
                    ++currentDownloading;
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (ConcurrentModificationException e)
        {
            e.printStackTrace();
        }
        return currentDownloading;
    }

    /**
     * Video only changes the extension for song and music, so mdm and rar paths are the same for
     * either flag. An unrecognised type returns baseDir unchanged.
     */
    private static String getFilePath(String id, String type, boolean isVedio)
    {
        String downloadFilePath = baseDir;
        if ("song".equals(type))
        {
            downloadFilePath = baseDir + "song/" + id
                    + (isVedio ? ".mp4" : ".mp3");
        } else if ("music".equals(type))
        {
            downloadFilePath = baseDir + "music/" + id
                    + (isVedio ? ".mp4" : ".mp3");
        } else if ("mdm".equals(type))
        {
            downloadFilePath = baseDir + "mdm/" + id + ".mdm";
        } else if ("rar".equals(type))
        {
            downloadFilePath = baseDir + "rar/" + id + ".rar";
        }
        return downloadFilePath;
    }

    /**
     * Runs from the constructor once baseDir is set. It forces every stored state to 0, so no
     * entry read from disk starts out counted by countDownloading or skipped by downloadSongAsync.
     */
    private void loadDownloadInfo()
    {
        try
        {
            String info = readText(baseDir + "DownloadInfo.dat");

            if (info != null)
            {
                downloadInfo = new JSONObject(info);
            } else
            {
                downloadInfo = new JSONObject();
            }
            Iterator<String> it = downloadInfo.keys();
            while (it.hasNext())
            {
                String key = (String) it.next();
                JSONObject objItem = downloadInfo.getJSONObject(key);
                objItem.put("downloading", 0);
                downloadInfo.put(key, objItem);
            }
        } catch (JSONException e)
        {
            // A parse failure drops all stored sizes, so the next download of each file asks the
            // server for its size again.
            downloadInfo = new JSONObject();
        }
        //set all songs downloading state to 0: stop
        writeText(downloadInfo.toString(), baseDir + "DownloadInfo.dat");
    }

    /**
     * Only builds a path and never downloads. A null song, or a URL with neither suffix, falls
     * back to the path for key "0" as an mdm file.
     */
    public static String getLrcFilePath(Song song)
    {
        String path = null;
        if (song == null)
        {
            path = getFilePath("0", "mdm", false);
            return path;
        } else
        {
            String url = NetUtils.resolveUrl(song.datUrl);
            LogUtils.logError("happychang", "songid: " + song.songId
                    + ", songtype: " + song.songType + ", lrcurl: " + url);
            if (url != null && url.endsWith(".mdm"))
            {
                path = getFilePath(song.songId + "", "mdm", false);
            } else if (url != null && url.endsWith(".rar"))
            {
                path = getFilePath(song.songId + "", "rar", false);
            } else
            {
                path = getFilePath("0", "mdm", false);
            }

        }
        return path;
    }

    /**
     * Each file is rewritten only when its map actually held the key, so removing an unknown id
     * causes no writes.
     */
    private void removeLocalInfo(String id)
    {
        if (!localInfo.isNull(id))
        {
            localInfo.remove(id);
            writeText(localInfo.toString(), baseDir + "LocalInfo.dat");
        }

        if (!downloadInfo.isNull(id))
        {
            downloadInfo.remove(id);
            writeText(downloadInfo.toString(), baseDir + "DownloadInfo.dat");
        }
    }

    /**
     * get the local song saved key
     */
    public static String getSongKey(Song song)
    {
        // A null song maps to "0", the same key getLrcFilePath falls back to.
        String songKey = "0";
        if (null != song)
        {
            songKey = song.songId + "";
        }
        return songKey;
    }

    /**
     * A missing stored size is fetched from the server first. If that fetch fails, the state is
     * reset to 0 and nothing is downloaded. Otherwise the download resumes from the current file
     * length through a listener that records the saved size and reports status to pHandler, which
     * may be null.
     */
    public final void downloadFile(String songKey, String strRequestURL,
            String type, boolean isVedio, Handler pHandler)
    {
        LogUtils.logVerbose("downloadFile", "id: " + songKey + ", url: "
                + strRequestURL + ", type: " + type);

        String downloadFilePath = getFilePath(songKey, type, isVedio);
        long fileLength = getFileLength(songKey, type, isVedio);
        long fileSize = getStoredSize(songKey, type);
        strRequestURL = NetUtils.resolveUrl(strRequestURL);

        LogUtils.logDebug("happychang", "strRequestUrl: " + strRequestURL);
        if (fileSize <= 0)
        {
            HttpRequest requestConn = HttpRequest.create(strRequestURL);
            requestConn.setTimeout(20000);
            fileSize = requestConn
                    .getContentLength(RequestMethod.RequestMethodTypeGet);
            if (fileSize <= 0)
            {
                LogUtils.logError("happychang", "获取文件大小失败...下载失败");
                LogUtils.logDebug("downloadFile", type
                        + "  check 2 times filemaxsize <= 0 bytes="
                        + fileLength + "-" + fileSize);
                DownloadCache.setDownloadState(songKey, 0);
                return;
            } else
            {
                LogUtils.logDebug("downloadFile", type + "  filemaxsize <= 0 "
                        + "bytes=" + fileLength + "-" + fileSize);
            }
        }
        {
            // Runs when the size was already stored or has just been fetched.
            LogUtils.logDebug("downloadFile", type + "  filemaxsize > 0 "
                    + " bytes=" + fileLength + "-" + fileSize);
            if (fileLength >= fileSize)
            {
                // Records the size here, because a file finished by an earlier run has no listener
                // left to do it.
                putStoredSize(songKey, type, fileSize);
            } else
            {
                // download file
                HttpRequest requestConn = HttpRequest
                        .create(strRequestURL);
                // Unlike prepareFile, this turns off retry and uses a 2-second timeout.
                // DownloadListener2.onFinished may set retry again for non-song types.
                requestConn.retry = false;
                requestConn.setTimeout(2000);
                requestConn.setMethod(RequestMethod.RequestMethodTypeDownload);
                requestConn.setSavePath(downloadFilePath);
                requestConn.setStartPos(fileLength);
                requestConn.setEndPos(fileSize);
                DownloadListener2 listener = new DownloadListener2(this,
                        songKey, type, pHandler);
                requestConn.setCallback(listener);
                requestConn.execute();
            }
        }
    }

    /**
     * remove local saved song info and delete song file from sdcard
     *
     * @param song
     */
    public final void removeSong(Song song)
    {
        if (null == song)
        {
            return;
        }

        // Saved songs use the plain song key, while history entries use the "his=<time>" key
        // written by saveLocalSong, so the removal has to match how the entry was saved.
        if (song.historyTime <= 0)
        {
            String id = getSongKey(song);

            removeLocalInfo(id);

            boolean isVedio = song.isVideo;

            String songpath = getSongPath(id, isVedio);
            String musicpath = getMusicPath(id, isVedio);
            String mdmPath = getFilePath(id, "mdm", false);
            String rarPath = getFilePath(id, "rar", false);

            deleteFile(songpath);
            deleteFile(musicpath);
            deleteFile(mdmPath);
            deleteFile(rarPath);

        } else
        {
            // history entry: drop its chorus entry and delete its history mp4
            ChorusDownloader.getInstance().removeHistoryChorus(song, song.historyTime);
            String id = "his" + "=" + song.historyTime;
            removeLocalInfo(id);

            String historyPath = MediaStorage.getHistoryMp4File(song.musicUrl).getAbsolutePath();
            deleteFile(historyPath);
            // The lyric files are keyed by song id, not by the history key, so deleting them also
            // removes lyrics that a saved copy of the same song would use.
            String mdmPath = getFilePath(song.songId + "", "mdm", false);
            String rarPath = getFilePath(song.songId + "", "rar", false);
            deleteFile(mdmPath);
            deleteFile(rarPath);
        }

    }

    /**
     * download song if necessary
     *
     * @param song
     * @param pHandler
     * @return true if the song file is already complete
     */
    public final boolean downloadIfNeeded(Song song, Handler pHandler)
    {
        // Progress can only reach 1.0 once a stored size exists for the "song" type, so a file
        // with no recorded size always leads to downloadFile. That call finds the size and records
        // it if the file is already complete.
        if (null != song && song.songId > 0)
        {
            if (getProgress(song.songId + "", "song", song.isVideo) >= 1.0f)
            {
                return true;
            } else
            {
                String songKey = getSongKey(song);

                downloadFile(songKey, song.songUrl, "song", song.isVideo,
                        pHandler);
            }
        }
        return false;
    }

    /**
     * get all local songs
     *
     * @return ArrayList<Song> local songs
     */
    public final ArrayList<Song> getLocalSongs()
    {
        ArrayList<Song> localSongs = new ArrayList<Song>();
        try
        {
            Iterator<String> it = localInfo.keys();
            while (it.hasNext())
            {
                String key = (String) it.next();
                JSONObject objItem = localInfo.getJSONObject(key);

                localSongs.add(new Song(objItem));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // Sorts by lastTime, newest first. On a JSON error the partial list is still sorted and
        // returned.
        Collections.sort(localSongs, new RecentSongComparator(this));
        return localSongs;
    }

    /**
     * async download song
     *
     * @param song
     */
    public final void downloadSongAsync(Song song)
    {
        // State 1 means a DownloadTask has already marked this key as started, so a second thread
        // is not created.
        if (null != song
                && getDownloadState(song.songId + "") != 1)
        {
            DownloadTask task = new DownloadTask(this, song);
            task.start();
        }
    }

    /**
     * save song as local saved song
     *
     * @param song
     */
    public final void saveLocalSong(Song song)
    {
        if (null != song)
        {
            try
            {
                String id = getSongKey(song);
                if (song.historyTime > 0)
                {
                    // History entries get their own key, so they do not overwrite the plain saved
                    // copy of the same song.
                    id = "his=" + song.historyTime;
                }
                // Stamping the time here is what puts this song first in getLocalSongs.
                song.lastTime = System.currentTimeMillis();
                localInfo.put(id, song.toJson());
                writeText(localInfo.toString(), baseDir + "LocalInfo.dat");
            } catch (JSONException e)
            {
                LogUtils.logException(e);
            } catch (OutOfMemoryError e)
            {

                LogUtils.logOutOfMemory(e);
            } catch (Exception e)
            {
                LogUtils.logException(e);
            }
        }
    }
}
