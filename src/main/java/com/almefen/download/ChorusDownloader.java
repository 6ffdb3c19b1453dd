/*
 * Keeps download state for history choruses and their lyrics in one static JSON object, keyed
 * "his=" plus the history id (lyric lookups may also use "work="), and persists it to chorus.dat
 * in the history mp4 directory. The singleton constructor loads that file and zeroes progress for
 * entries whose files are gone. downloadHistoryChorus creates or refreshes an entry, starts a
 * background lyric task, fetches the music length and either marks the entry complete or resumes a
 * ranged download through downloadFile. downloadLyric does the same for the lyric key group, and
 * getHistoryProgress and isDownloading read the entry back.
 */
package com.almefen.download;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.almefen.http.HttpRequest;
import com.almefen.http.RequestMethod;
import com.almefen.network.HistoryDownloadTask;
import com.almefen.network.NetUtils;
import com.almefen.network.RarLyricTask;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.Song;
import voice.global.LogUtils;
import voice.util.MediaStorage;
import voice.util.NetworkState;

public final class ChorusDownloader extends SecureFileStore
{	
	String tag = "ChorusManager";

	// ChorusManager holds one instance and it is private
	private static final ChorusDownloader instance = new ChorusDownloader();

	// default file name
	private final String infoFileName = "chorus.dat";

	/**
	 * Holds the context from the most recent downloadHistoryChorus call; downloadLyric passes it
	 * to downloadFile.
	 */
	Context context;
	
	// 信息库。
	static JSONObject chorusInfoJson;
	
	// keys holds all flags to discribe informations
	// download status is: index 4, 5; 10, 11; 16, 17.
	final String[] keys = {
			"hisId",
			"hisUrl",
			"hisMax",
			"hisPath",
			"hisProgress",
			"hisDownloading",
			"songId",
			"lyricUrl",
			"lyricMax",
			"lyricPath",
			"lyricProgress",
			"lyricDownloading",
			"workId",
			"workUrl",
			"workMax",
			"workPath",
			"workProgress",
			"workDownloading",
		};
	
	// start pos of sequence in json string, for his, lyric and work
	private final int hisOffset = 0;
	/**
	 * Each group of six keys is id, url, max length, path, progress (0 to 100) and downloading
	 * flag, so offset + 1 is the url, + 2 the max, + 3 the path, + 4 the progress and + 5 the
	 * flag.
	 */
	private final int lyricOffset = 6;
	private final int workOffset = 12;

	/**
	 * Keeps the first Song seen for each history id; later calls never replace it, and
	 * downloadLyric copies lyric metadata into it.
	 */
	HashMap<Long, Song> songMap = new HashMap<Long, Song>();
	
	/**
	 * Passed to the HistoryDownloadTask and RarLyricTask instances this class starts.
	 */
	Handler handler = new DownloadHandler(this);

	/**
	 * The instance is created when the class initialises, so the first use of the class already
	 * runs the constructor's file load.
	 */
	public static synchronized ChorusDownloader getInstance()
	{

		return instance;

	}
	
	/**
	 * Returns a path only for a positive hisId whose mp4 file, derived from the music url, exists;
	 * chorus.dat is not consulted, so a partly downloaded file also yields a path.
	 */
	public static String getCachedFilePath(Song song) {
		String savedFilePath = null;
		
		if (null != song
				&& song.hisId > 0) {
			File file = MediaStorage.getHistoryMp4File(song.musicUrl);
			if (file.exists()) {
				savedFilePath = file.getAbsolutePath();
			}
		}
		
		return savedFilePath;
	}


	/**
	 * 开启线程，访问网络，下载文件
	 * 
	 * @param con
	 * @param chorusInfo
	 * @param offset
	 * @return -2: no network, 1: file already complete, 2: download started
	 * @throws Exception 
	 */
	final int downloadFile(Context con, JSONObject chorusInfo, int offset) throws Exception
	{		
		// Id, url and path must be present for the group at offset; the max at offset + 2 is read
		// later with getLong, which throws JSONException if it is absent.
		if (chorusInfo == null
				|| chorusInfo.isNull(keys[offset])
				|| chorusInfo.isNull(keys[offset + 1])
				|| chorusInfo.isNull(keys[offset + 3]))
		{
			throw new Exception("downloadFile: chorusinfo is null or it's item is null.");
		}
		
		String url = chorusInfo.getString(keys[offset + 1]);
		LogUtils.logInfo(tag, "downloadFile url: " + url);
		if (TextUtils.isEmpty(url))
		{
			throw new Exception("downloadFile: url is empty.");
		}
		
		String savePath = chorusInfo.getString(keys[offset + 3]);
		LogUtils.logInfo(tag, "downloadFile save path: " + savePath);
		if (TextUtils.isEmpty(savePath))
		{
			throw new Exception("downloadFile: save path is empty.");
		}
		
		// The local length becomes the start position of the ranged request, so an interrupted
		// download is requested from the end of the existing file.
		File file = new File(savePath);
		long fileLocalSize = 0;
		if (file.exists()) 
		{
			fileLocalSize = file.length();
		}
		LogUtils.logInfo(tag, "downloadFile filelocalsize: " + fileLocalSize);
		
		String strRequestUrl = NetUtils.resolveUrl(url);
		LogUtils.logVerbose(tag, "downloadFile strRequestUrl: " + strRequestUrl);
		
		if (!NetworkState.isNetworkAvailable(con))
		{
			LogUtils.logError(tag, "\u65e0\u7f51\u7edc.");
			return -2;
		}
	
		long HISMax = chorusInfo.getLong(keys[offset + 2]);
		// A max of 0 or less never counts as complete. Example: max 5000 with 5000 bytes on disk
		// returns 1; with 1200 bytes the request starts at 1200 with end position 5000 and 2 is
		// returned.
		if (HISMax > 0 && fileLocalSize >= HISMax)
		{
			LogUtils.logDebug(tag, "downloadFile \u672c\u5730\u5df2\u6709\u5b8c\u6574\u6587\u4ef6\uff0c\u53ef\u76f4\u63a5\u64ad\u653e");
			chorusInfo.put(keys[4], 100);
			
			return 1;
		}
		else
		{	
			HttpRequest httpRequest = HttpRequest.create(strRequestUrl);
			httpRequest.setTimeout(20000);
			httpRequest.setMethod(RequestMethod.RequestMethodTypeDownload);
			httpRequest.setSavePath(file.getAbsolutePath());
			httpRequest.setStartPos(fileLocalSize);
			httpRequest.setEndPos(HISMax);
			// The callback gets the same chorusInfo object and offset, which identify the key
			// group this transfer belongs to.
			httpRequest.setCallback(new ProgressCallback(this, chorusInfo, offset, (byte) 0));
			httpRequest.cancelled = false;
			httpRequest.start();
		}
		
		return 2;
	}

	/**
	 * Goto network to read file's data, and calculate the max data of the file.
	 * 
	 * @param url
	 * @return max data bytes size
	 */
	private static long readFileBytes(String url)
	{
		// Only the content length is fetched, by GET with a 20-second timeout; callers treat 0 or
		// less as no usable size.
		HttpRequest httpRequest = HttpRequest.create(url);
		httpRequest.setTimeout(20000);
		long count = httpRequest.getContentLength(RequestMethod.RequestMethodTypeGet);
		return count;
	}

	/**
	 * Downloads the lyric of a history chorus (type 1) or a work and records its state.
	 */
	static void downloadLyric(ChorusDownloader owner, Song song, int type) throws Exception
	{
		if (song == null)
		{
			throw new Exception("downloadLyric: song == null.");
		}
		if (TextUtils.isEmpty(song.lyricUrl))
		{
			throw new Exception("downloadLyric: Lyric url is wrong, can not download.");
		}
		if (song.hisId <= 0)
		{
			throw new Exception("downloadLyric: chorusId <= 0.");
		}

		// The entry must already exist; getJSONObject throws JSONException otherwise, so for
		// history lyrics downloadHistoryChorus has to run first.
		JSONObject chorusInfo = chorusInfoJson.getJSONObject((type == 1 ? "his=" : "work=") + song.hisId);
		if (chorusInfo == null)
		{
			throw new Exception("downloadLyric: chorusinfo == null.");
		}
		chorusInfo.put(owner.keys[7], song.lyricUrl);

		// Metadata is copied into the Song cached by downloadHistoryChorus or getHistoryProgress,
		// and only for type 1 is that copy saved through DownloadCache.
		Song cachedSong = owner.songMap.get(song.hisId);
		if (cachedSong != null)
		{
			cachedSong.lyricUrl = song.lyricUrl;
			cachedSong.lyricId = song.lyricId;
			cachedSong.title = song.title;
			cachedSong.singer = song.singer;
			cachedSong.album = song.album;
			cachedSong.duration = song.duration;
			cachedSong.lyricType = song.lyricType;
			cachedSong.coverUrl = song.coverUrl;
			if (type == 1)
			{
				DownloadCache.getInstance().saveLocalSong(cachedSong);
			}
		}

		long lyricMax = readFileBytes(song.lyricUrl);
		LogUtils.logInfo(owner.tag, "downloadLyric max--" + lyricMax);
		// A positive length means a direct download. Otherwise only a url ending in "rar"
		// continues, with the downloading flag set to 1 and the work handed to RarLyricTask; any
		// other url clears the flag and throws.
		if (lyricMax > 0)
		{
			chorusInfo.put(owner.keys[8], lyricMax);
		}
		else
		{
			if (!song.lyricUrl.endsWith("rar"))
			{
				chorusInfo.put(owner.keys[11], 0);
				throw new Exception("downloadLyric: can not download lyric.");
			}
			// 压缩包歌词由单独的任务处理
			chorusInfo.put(owner.keys[11], 1);
			new RarLyricTask(owner.handler, cachedSong, type).execute();
		}

		DownloadCache.getInstance();
		String lyricPath = DownloadCache.getLyricPath(song);
		LogUtils.logInfo(owner.tag, "downloadLyric path--" + lyricPath);
		chorusInfo.put(owner.keys[9], lyricPath);
		if (lyricPath == null)
		{
			throw new Exception("downloadLyric: can not get lyric path.");
		}
		// A packed lyric is left to RarLyricTask, which is still downloading it.
		if (lyricMax <= 0)
		{
			return;
		}
		// Reached only when lyricMax > 0: the flag is cleared, then a file of at least lyricMax
		// bytes sets progress 100 (e.g. 800 of 800), and a shorter one is downloaded into the
		// lyric group via downloadFile with offset 6.
		chorusInfo.put(owner.keys[11], 0);

		File file = new File(lyricPath);
		if (file.exists() && file.length() >= lyricMax)
		{
			LogUtils.logInfo(owner.tag, "downloadLyric f.exists() && f.length() >= max--" + file.length());
			chorusInfo.put(owner.keys[10], 100);
		}
		else
		{
			LogUtils.logInfo(owner.tag, "downloadLyric \u5f00\u59cb\u4e0b\u8f7d\u6b4c\u8bcd...");
			owner.downloadFile(owner.context, chorusInfo, 6);
		}
	}
		
	/**
	 * Loads chorus.dat only while the static field is null, so later calls return at once. A
	 * missing file is created empty, and an empty file, a null read or invalid JSON all give an
	 * empty object, as if nothing had been saved.
	 */
	private void loadChorusInfo() throws Exception {
		if (null == chorusInfoJson) {
			File dir = MediaStorage.getHistoryMp4Dir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, infoFileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				LogUtils.logDebug(tag, "path: " + file.getAbsolutePath());
				
				if (file.length() > 0) {
					String infoStr = readText(file.getAbsolutePath());
					if (infoStr != null) {
						chorusInfoJson = new JSONObject(infoStr);
					} else {
						chorusInfoJson = new JSONObject();
					}
				} else {
					chorusInfoJson = new JSONObject();
				}
			} catch (JSONException ex) {
				chorusInfoJson = new JSONObject();
			}
		}
		
		if (chorusInfoJson == null)
		{
			throw new Exception("Hitsory chorus's info file is error, can not read or write.");
		}
	}

	/**
	 * Writes the whole object to chorus.dat; of the shown methods only removeHistoryChorus calls
	 * it, and the download methods change the object in memory only.
	 */
	final void saveChorusInfo() {
		if (chorusInfoJson != null) {
			File dir = MediaStorage.getHistoryMp4Dir();
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, infoFileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			LogUtils.logDebug(tag, "path: " + file.getAbsolutePath());

			writeText(chorusInfoJson.toString(), file.getAbsolutePath());
		}
	}

	/**
	 * For every entry and each of the three key groups, a path that is absent, not a regular file
	 * or empty resets progress and flag to 0. A non-empty file keeps its stored progress, because
	 * its length is not compared with the stored max. A JSONException stops the loop, leaving
	 * later entries as they were.
	 */
	private void resetMissingFiles() {
		if (chorusInfoJson != null && chorusInfoJson.length() > 0) {
			try {
				Iterator<?> keys = chorusInfoJson.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					JSONObject info = chorusInfoJson.getJSONObject(key);
					if (!isFileComplete(info.optString(ChorusDownloader.this.keys[hisOffset + 3], null))) {
						info.put(ChorusDownloader.this.keys[hisOffset + 4], 0);
						info.put(ChorusDownloader.this.keys[hisOffset + 5], 0);
					}
					if (!isFileComplete(info.optString(ChorusDownloader.this.keys[lyricOffset + 3], null))) {
						info.put(ChorusDownloader.this.keys[lyricOffset + 4], 0);
						info.put(ChorusDownloader.this.keys[lyricOffset + 5], 0);
					}
					if (!isFileComplete(info.optString(ChorusDownloader.this.keys[workOffset + 3], null))) {
						info.put(ChorusDownloader.this.keys[workOffset + 4], 0);
						info.put(ChorusDownloader.this.keys[workOffset + 5], 0);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static boolean isFileComplete(String path) {
		boolean isComplete = false;
		
		if (path != null) {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				if (file.length() > 0) {
					isComplete = true;
				}
			}
		}
		
		return isComplete;
	}
	
	/*
	 * ChorusManager 构造函数 比较耗时。
	 */
	private ChorusDownloader()
	{
		try
		{
			loadChorusInfo();
			resetMissingFiles();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * 开始下载录音伴唱，后台静默开始即可，避免应用阻塞。
	 * 
	 * @param con 上下文
	 * @param song 歌曲信息结构
	 * @return 1：已完成，2：已开始下载，-1：失败，-2：无网络。
	 * @Throws Exception 
	 */
	public final int downloadHistoryChorus(Context con, Song song) throws Exception
	{
		if (song == null)
		{
			throw new Exception("downloadHitsoryChorus: song == null.");
		}
		
		if (con == null)
		{
			throw new Exception("downloadHitsoryChorus: con == null.");
		}

		long hisId = song.hisId;
		if (hisId <= 0)
		{
			throw new Exception("downloadHitsoryChorus: hisId <= 0.");
		}

		context = con;
		
		if (!songMap.containsKey(hisId))
		{
			songMap.put(hisId, song);
		}

		loadChorusInfo();
		
		JSONObject chorusInfo;		

		String key = "his=" + hisId;

		// 无信息时，创建之。
		if (chorusInfoJson.isNull(key)) 
		{
			// A new entry starts with both progress values at 0; an existing entry keeps its
			// progress, and only its downloading flags are reset.
			chorusInfo = new JSONObject();
			chorusInfo.put(keys[hisOffset], hisId);
			chorusInfo.put(keys[lyricOffset], song.songId);
			// 初始化成未开始下载。
			chorusInfo.put(keys[hisOffset + 4], 0);
			chorusInfo.put(keys[lyricOffset + 4], 0);
			
			chorusInfoJson.put(key, chorusInfo);
		} 
		else
		{
			chorusInfo = chorusInfoJson.getJSONObject(key);
		}
		// 重设开始下载标记。
		chorusInfo.put(keys[hisOffset + 5], 0);
		chorusInfo.put(keys[lyricOffset + 5], 0);
		
		// 下载录音伴唱
		String musicurl = null;
		musicurl = song.musicUrl;
		
		if (TextUtils.isEmpty(musicurl))
		{
			throw new Exception("downloadHitsoryChorus: music url is wrong, can not download.");
		}
		chorusInfo.put(keys[hisOffset + 1], musicurl);
		
		// 下载歌词， 从网络获取。
		if (song.songId > 0) {
			// A positive songId starts a background lyric task, and songId -1 marks the song as
			// having no lyric and saves it; any other value does neither. The task runs whatever
			// this method goes on to return.
			HistoryDownloadTask downloadTask = new HistoryDownloadTask(handler, song.songId, hisId, 1);
			downloadTask.execute();
		} else if (song.songId == -1) {// 设置无歌词标记
			song.noLyric = true;
			DownloadCache.getInstance().saveLocalSong(song);
		}
			
		// 下载录音伴唱未开始，通过GET方式获取录音伴唱Max长度值
		long musicMax = readFileBytes(musicurl);
		// Lengths of 2000 or less return -1, even though the lyric task may already be running.
		// Otherwise a file of at least that length sets progress 100 and returns 1, and a shorter
		// one goes to downloadFile, which returns -2, 1 or 2.
		if (musicMax > 2000)
		{
			chorusInfo.put(keys[hisOffset + 2], musicMax);
			File file = MediaStorage.getHistoryMp4File(musicurl);
			chorusInfo.put(keys[hisOffset + 3], file.getAbsoluteFile());
			chorusInfo.put(keys[hisOffset + 5], 0);

			chorusInfoJson.put(key, chorusInfo);
				
			if (file.exists() && file.length() >= musicMax)
			{
				chorusInfo.put(keys[hisOffset + 4], 100);
				return 1; // 已完成
			} else {
				return downloadFile(con, chorusInfo, hisOffset); // 继续下载。
			}
		} 
		else
		{
			chorusInfo.put(keys[hisOffset + 5], 0);
			LogUtils.logError(tag, "downloadHitsoryChorus: musicMax <= 2000, can not download music.");
			return -1; // 失败信息。
		}
	
	}
	
	/**
	 * 从ChorusManager录音伴唱下载器获取指定信息
	 * 
	 * @param song 歌曲信息结构
	 * @return 返回当前歌曲的下载进度值，0->100，100为完成，-1为无信息。
	 * @Throws Exception 
	 */
	public final int getHistoryProgress(Song song) throws Exception
	{
		// Returns -1 when there is no entry. For songId > 0 it returns the integer average of
		// music and lyric progress, e.g. (100 + 45) / 2 = 72, and fills an empty lyricUrl from the
		// entry; otherwise it returns the music progress alone.
		int ret = -1;

		if (song == null)
		{
			throw new Exception("Hitsory chorus's song == null.");
		}
		
		long hisId = song.hisId;
		if (hisId <= 0)
		{
			throw new Exception("Hitsory chorus's hisId <= 0.");
		}

		if (TextUtils.isEmpty(song.musicUrl))
		{
			throw new Exception("Hitsory chorus's music download url is empty.");
		}
				
		loadChorusInfo();
		
		if (!songMap.containsKey(hisId))
		{
			songMap.put(hisId, song);
		}

		if (chorusInfoJson.isNull("his=" + hisId))
		{
			// 无信息。
			ret = -1;
		} 
		else
		{
			JSONObject chorusinfo = chorusInfoJson.getJSONObject("his=" + hisId);
			if (chorusinfo == null) {				
				ret = 0;
			} else {
				LogUtils.logDebug(tag, "\u6b4c\u66f2\u4e0b\u8f7d\u8fdb\u5ea6: " + chorusinfo.getInt(keys[hisOffset + 4]));
				LogUtils.logDebug(tag, "\u6b4c\u8bcd\u4e0b\u8f7d\u8fdb\u5ea6:  " + chorusinfo.getInt(keys[lyricOffset + 4]));
				if (song.songId > 0) {
					
					if (TextUtils.isEmpty(song.lyricUrl)) {
						if (!chorusinfo.isNull(keys[7])) {
							song.lyricUrl = chorusinfo.getString(keys[7]);
						}
					}
					
					int progress = (chorusinfo.getInt(keys[hisOffset + 4]) + 
							chorusinfo.getInt(keys[lyricOffset + 4])) / 2;
					ret = progress;
				} else {
					ret = chorusinfo.getInt(keys[hisOffset + 4]);
				}
			}
		}

		return ret;
	}
	
	/**
	 * 从ChorusManager录音伴唱下载器删除指定信息
	 * 
	 * @param song 歌曲信息结构
	 * @param hisId 录音伴唱ID
	 */
	public final void removeHistoryChorus(Song song, long hisId) {
		// The song is only null-checked. The file is saved only when an entry was removed, and
		// downloaded media files stay on disk.
		if (null != song && hisId > 0) {
			String key = "his=" + String.valueOf(hisId);
			if (!chorusInfoJson.isNull(key)) {
				chorusInfoJson.remove(key);
				saveChorusInfo();
			}
			if (songMap.containsKey(hisId)) {
				songMap.remove(hisId);
			}
		}
	}

	/**
	 * True only when the music and lyric flags sum above 0. A missing store or entry, or a
	 * JSONException such as one flag being absent, gives false. In this class only the rar lyric
	 * path sets a flag to 1.
	 */
	public final boolean isDownloading(long hisId) {
		boolean isDownloading = false;
		
		try {
			if (chorusInfoJson == null) {
				LogUtils.logWarn(tag, "isDownloading chorusInfoJson == null");
			} else {
				String key = "his=" + hisId;
				
				if (chorusInfoJson.isNull(key)) {
					LogUtils.logWarn(tag, "isDownloading chorusInfoJson.isNull(key)");
				} else {
					JSONObject chorusinfo = chorusInfoJson.getJSONObject(key);
					if (chorusinfo == null) {
						LogUtils.logWarn(tag, "isDownloading chorusinfo == null");
					} else {
						if (chorusinfo.isNull(keys[hisOffset + 5])
								&& chorusinfo.isNull(keys[lyricOffset + 5])) {
							LogUtils.logWarn(tag, "isDownloading chorusinfo.isNull(keys[HIS + 5]) && chorusinfo.isNull(keys[LYRIC + 5])");
						} else {
							LogUtils.logDebug(tag, "\u6b4c\u66f2\u662f\u5426\u5728\u4e0b\u8f7d\u4e2d:" + 
									chorusinfo.getInt(keys[hisOffset + 5]));
							LogUtils.logDebug(tag, "\u6b4c\u8bcd\u662f\u5426\u5728\u4e0b\u8f7d\u4e2d :" +
									chorusinfo.getInt(keys[lyricOffset + 5]));
							if (chorusinfo.getInt(keys[hisOffset + 5])
									+ chorusinfo.getInt(keys[lyricOffset + 5]) > 0) {
								LogUtils.logDebug(tag, "isDownloading chorusinfo.getInt(keys[HIS + 5]) + chorusinfo.getInt(keys[LYRIC + 5]) > 0");
								isDownloading = true;
							}
						}
					}
				}
			}
			
		} catch (JSONException e) {
		}
		
		return isDownloading;
	}
	
}
