/*
 * Manages a cache directory of mp3 files and a ListenInfo.dat JSON index, both held in static
 * fields. The constructor runs once, when the class initialises. It picks a folder on external
 * storage when its state is "mounted" and an app cache path otherwise, and creates it. It then
 * loads the index (empty when readText returns null or the JSON is invalid), writes it back and
 * trims the cache.
 */
package com.almefen.download;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class Mp3Storage extends SecureFileStore {
	private static JSONObject listenInfo = null;

	private static String extension = ".mp3";
	private static String listenDirName = "/happychang/.Listen/";
	private static String cacheDir = null;

	private static final Mp3Storage instance = new Mp3Storage();

	private Mp3Storage() {
		String str;
		File localFile;
		if ("mounted".equals(Environment.getExternalStorageState()))
			str = new StringBuilder(String.valueOf(Environment
					.getExternalStorageDirectory().getPath())).append(
					listenDirName).toString();
		else
			str = "/data/data/com.mobile.ktv.chang/cache/Listen/";

		localFile = new File(str);
		if (!localFile.exists())
			localFile.mkdirs();

		cacheDir = str;

		try {
			String str2 = readText(new StringBuilder(String.valueOf(cacheDir))
					.append("ListenInfo.dat").toString());

			if (str2 != null)
				listenInfo = new JSONObject(str2);
			else
				listenInfo = new JSONObject();

			writeText(listenInfo.toString(),
					new StringBuilder(String.valueOf(cacheDir)).append(
							"ListenInfo.dat").toString());
		} catch (JSONException e) {
			listenInfo = new JSONObject();
		}

		trimCache();
	}

	public static synchronized Mp3Storage getInstance() {
		return instance;
	}

	/**
	 * Deletes the cached file named by id plus ".mp3" and returns true only if that file existed;
	 * any exception is printed and gives false.
	 */
	public static boolean readFileBytes(String id) {
		try {
			File localFile = new File(new StringBuilder(String
					.valueOf(cacheDir)).append(id).append(extension).toString());
			
			if (localFile.exists()) {
				localFile.delete();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private void trimCache() {
		String dir = cacheDir;
		ArrayList<String> arrayList = new ArrayList<String>();
		if (dir != null) {
			File dirFile = new File(dir);
			File[] files = dirFile.listFiles();
			if (files != null) {
				// Trimming happens only above 20 listed files. It considers the first half,
				// rounded down, in LastModifiedComparator order, e.g. the first 12 of 25 files,
				// and deletes only names ending in ".mp3". Their index keys are the names minus
				// the 4-character extension, and the index is rewritten either way.
				if (files.length > 20) {
					int i = (int) (files.length * 0.5F);

					Arrays.sort(files, new LastModifiedComparator(this));
					for (int j = 0; j < i; j++) {
						File localFile2 = files[j];
						if (localFile2.getName().endsWith(".mp3")) {
							localFile2.delete();
							String path = localFile2.getName();
							arrayList.add(path);
						}
					}
				}
			}
		}
		for (int i = 0; i < arrayList.size(); i++) {
			String str1 = arrayList.get(i);
			listenInfo.remove(str1.substring(0, -4 + str1.length()));
		}

		writeText(listenInfo.toString(), new StringBuilder(String
				.valueOf(cacheDir)).append("ListenInfo.dat").toString());
	}
}
