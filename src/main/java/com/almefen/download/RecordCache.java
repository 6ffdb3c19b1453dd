/*
 * Singleton that keeps recording metadata and builds file paths, using SecureFileStore's readText,
 * writeText and deleteFile. Its constructor picks the record, cache and player directories,
 * creates any that are missing, and loads two JSON indexes into static fields. RecordInfo.dat is
 * keyed by record id, and decode.dat is keyed by caller strings and holds a state number. Every
 * change rewrites the whole index file. The static path helpers just join a directory with a name;
 * those directories are set when INSTANCE is built during class initialisation.
 */
package com.almefen.download;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import voice.entity.RecordEntity;
import voice.global.LogUtils;

public final class RecordCache extends SecureFileStore {
	private static JSONObject recordInfo = null;
	private static String recordDir = null;
	private static String cacheDir = null;
	private static String playerDir = null;
	private static final RecordCache INSTANCE = new RecordCache();
	/**
	 * This field is declared after INSTANCE, so its initialiser runs after the constructor and
	 * resets the index that loadDecodeInfo just loaded to null. getDecodeState and setDecodeState
	 * reload it when they find null.
	 */
	private static JSONObject decodeInfo = null;

	private RecordCache() {
		String path = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			path = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getPath()))
					.append("/happychang/.Records/").toString();
			cacheDir = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getPath()))
					.append("/happychang/.record/").toString();
		} else {
			path = "/data/data/com.mobile.ktv.chang/cache/Records/";
			cacheDir = "/data/data/com.mobile.ktv.chang/cache/record/";
		}

		File localFile1 = new File(path);
		if (!localFile1.exists()) {
			localFile1.mkdirs();
		}

		File localFile2 = new File(cacheDir);
		if (!localFile2.exists()) {
			localFile2.mkdirs();
		}

		recordDir = path;
		String playerPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			playerPath = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getPath()))
					.append("/happychang/player/").toString();
		} else {
			playerPath = "/data/data/com.mobile.ktv.chang/cache/player/";
		}

		File localFile3 = new File(playerPath);
		if (!localFile3.exists()) {
			localFile3.mkdirs();
		}

		playerDir = playerPath;
		// The directories must be set before these loads, because both build their file paths from
		// recordDir and cacheDir.
		loadRecordInfo();
		loadDecodeInfo();
	}

	public static synchronized RecordCache getInstance() {
		return INSTANCE;
	}

	/**
	 * Example: 123 gives recordDir + "123.mp4".
	 */
	public static String getVideoPath(long paramLong) {
		return getVideoFile(String.valueOf(paramLong));
	}

	/**
	 * Only builds the path cacheDir + name + ".pcm"; nothing is read.
	 */
	public static String readFileBytes(String paramString) {
		return new StringBuilder(String.valueOf(cacheDir)).append(paramString)
				.append(".pcm").toString();
	}

	public static String getRecordPcmPath() {
		return new StringBuilder(String.valueOf(cacheDir)).append("record.pcm")
				.toString();
	}

	public static RecordEntity getRecord(long paramLong) {
		RecordEntity record = null;
		JSONObject jsonObject = null;
		try {
			// Returns null when the id has no entry or a JSON null, or when the stored value is
			// not a JSON object.
			if (!recordInfo.isNull(String.valueOf(paramLong))) {
				jsonObject = recordInfo
						.getJSONObject(String.valueOf(paramLong));
				record = new RecordEntity(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

	public static String getPlayerDataPath() {
		return new StringBuilder(String.valueOf(playerDir)).append(
				"playerdata.pcm").toString();
	}

	// Once more than 20 files exist, removes .aac files that have no saved record entry
	public static void cleanOldFiles() {
		File[] arrayOfFile1 = new File(recordDir).listFiles();
		// listFiles gives null for a missing or unreadable directory, and then nothing happens.
		// The 20-entry threshold counts every entry, including RecordInfo.dat and .mp4 files.
		if ((arrayOfFile1 != null) && (arrayOfFile1.length > 20)) {
			int i = 0;
			while (true) {
				if (i >= arrayOfFile1.length) {
					break;
				}
				File localFile = arrayOfFile1[i];
				String str1 = localFile.getName();
				int j = str1.indexOf(".");
				// The id is the text before the first dot. So "42.aac" is kept while recordInfo
				// has key "42" and deleted otherwise. Names starting with a dot, or with no dot,
				// are skipped.
				if (j > 0) {
					String str2 = str1.substring(0, j);
					if ((str1.endsWith(".aac")) && (recordInfo.isNull(str2)))
						localFile.delete();
				}
				i++;
			}
		}
	}

	public static String getMixerPath() {
		return new StringBuilder(String.valueOf(cacheDir)).append("mixer.pcm")
				.toString();
	}

	private static String getVideoFile(String paramString) {
		return new StringBuilder(String.valueOf(recordDir)).append(
				paramString).append(".mp4").toString();
	}

	// Loads the record index and resets interrupted uploads (state 2) to 0
	private void loadRecordInfo() {
		String str = null;
		try {
			str = readText(new StringBuilder(String.valueOf(recordDir))
					.append("RecordInfo.dat").toString());
			if (str != null)
				recordInfo = new JSONObject(str);
			else
				recordInfo = new JSONObject();

			Iterator localIterator = recordInfo.keys();
			while (localIterator.hasNext()) {
				String key = (String) localIterator.next();
				// optJSONObject passes over values that are not objects instead of failing.
				JSONObject localObject1 = recordInfo.optJSONObject(key);
				if ((localObject1 != null) && (localObject1.optInt("uploadstate") == 2))
					localObject1.put("uploadstate", 0);
			}
			// Writing back at once makes the reset states persist even if nothing else is saved.
			writeText(recordInfo.toString(), new StringBuilder(
					String.valueOf(recordDir)).append("RecordInfo.dat")
					.toString());
			return;
		} catch (JSONException e) {
			// On a parse failure, the unreadable text is kept in RecordInfo.dat.bak and an empty
			// index is used. The next saveRecord then overwrites RecordInfo.dat.
			if (str != null)
				writeText(str, new StringBuilder(String.valueOf(recordDir))
						.append("RecordInfo.dat.bak").toString());
			recordInfo = new JSONObject();
		}
	}

	// Loads the decode index and resets interrupted decodes (state 2) to 0
	private void loadDecodeInfo() {
		try {
			String str = readText(new StringBuilder(String.valueOf(cacheDir))
					.append("decode.dat").toString());
			LogUtils.logInfo("getDecodeInfo", "jsonStr:" + str);
			if (str != null)
				decodeInfo = new JSONObject(str);
			else
				decodeInfo = new JSONObject();

			Iterator localIterator = decodeInfo.keys();
			while (localIterator.hasNext()) {
				String key = (String) localIterator.next();
				// getJSONObject throws for a non-object value, which discards the whole decode
				// index and keeps no backup copy.
				JSONObject localObject1 = decodeInfo.getJSONObject(key);
				if (localObject1.optInt("state") == 2)
					localObject1.put("state", 0);
			}
			writeText(decodeInfo.toString(), new StringBuilder(
					String.valueOf(cacheDir)).append("decode.dat").toString());
			return;
		} catch (JSONException e) {
			decodeInfo = new JSONObject();
		}
	}

	public final void setDecodeState(String paramString, int paramInt) {
		if (decodeInfo == null) {
			loadDecodeInfo();
		}
		try {
			// The entry is replaced by a new object holding only state, so any other fields under
			// that key are dropped.
			JSONObject localJSONObject = new JSONObject();
			localJSONObject.put("state", paramInt);
			decodeInfo.put(paramString, localJSONObject);
			writeText(decodeInfo.toString(), new StringBuilder(
					String.valueOf(cacheDir)).append("decode.dat").toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void saveRecord(RecordEntity paramRecordEntity) {
		try {
			// Keyed by the id's decimal string, so saving the same id again replaces its entry.
			recordInfo.put("" + paramRecordEntity.id,
					paramRecordEntity.toJson());
			writeText(recordInfo.toString(), new StringBuilder(
					String.valueOf(recordDir)).append("RecordInfo.dat")
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void deleteRecord(RecordEntity paramRecordEntity) {
		String recordId = "" + paramRecordEntity.id;
		// The video file is named after media, not id. It is deleted even when the index had no
		// entry for the id.
		String videoId = "" + paramRecordEntity.media;

		if (!recordInfo.isNull(recordId)) {
			recordInfo.remove(recordId);
			writeText(recordInfo.toString(), new StringBuilder(
					String.valueOf(recordDir)).append("RecordInfo.dat")
					.toString());
		}

		deleteFile(getVideoFile(videoId));
	}

	public final ArrayList<RecordEntity> listRecords() {
		ArrayList localArrayList = new ArrayList();
		try {
			Iterator localIterator = recordInfo.keys();
			while (localIterator.hasNext()) {
				String key = (String) localIterator.next();
				// A non-object value ends the loop early, and the records read so far are still
				// sorted and returned.
				JSONObject localObject = recordInfo.getJSONObject(key);
				localArrayList.add(new RecordEntity(localObject));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Collections.sort(localArrayList,
				new RecordComparator(this));
		return localArrayList;
	}

	public final int getDecodeState(String paramString) {
		int i = 0;
		if (decodeInfo == null) {
			loadDecodeInfo();
		}
		// Returns 0 for a null or absent key, a non-object value, or a missing state field.
		if ((paramString != null) && (!decodeInfo.isNull(paramString))) {
			JSONObject localJSONObject = decodeInfo
					.optJSONObject(paramString);
			if ((localJSONObject != null) && (!localJSONObject.isNull("state"))) {
				i = localJSONObject.optInt("state", 0);
			}
		}
		return i;
	}
}
