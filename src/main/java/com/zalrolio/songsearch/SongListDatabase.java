/*
 * Copies a downloaded song list SQLite file into the app's database directory and answers prefix
 * searches over its artist and song tables. The constructor sets dbPath, then SongListDbHelper
 * checks that file, copies it from SongDbDownloader when needed and sets databaseReady. The
 * database is opened only when databaseReady is true; searchSongs reopens it read-only if it has
 * been closed, and closeDatabase closes it.
 */
package com.zalrolio.songsearch;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import apk.update.SongDbDownloader;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import voice.global.LogUtils;

public final class SongListDatabase {
	String logTag = "KtvSearchDBManager";
	SQLiteDatabase database = null;
	private SQLiteOpenHelper helper = null;
	boolean databaseReady = false;
	//数据源
	SongDbDownloader dbSource = SongDbDownloader.getInstance();
	private List<String> results = new ArrayList<String>();
	private AtomicInteger openCount = new AtomicInteger();
	//查询
	Cursor cursor = null;
	private Activity activity;
	/** Where the app keeps its databases: the copy of the downloaded file is opened there. */
	static String dbPath = "/data/data/com.mobile.ktv.chang/databases/songlistdb.sqlite";

	public SongListDatabase(Activity activity) {
		this.activity = activity;
		// dbPath is static and must be set before the helper below reads it during its own
		// construction; each new instance overwrites it for every other.
		dbPath = activity.getDatabasePath("songlistdb.sqlite").getPath();
		if (helper == null) {
			helper = new SongListDbHelper(this, activity);
		}
		if (database == null && databaseReady) {
			// openCount starts at zero in each new instance, so this first increment returns 1 and
			// the database is opened.
			int currentVal = openCount.incrementAndGet();
			if (currentVal == 1) {
				database = helper.getWritableDatabase();
			}
		}
	}

	final void copyDatabase() {
		InputStream input = null;
		try {
			input = new FileInputStream(dbSource.getDbFile());
			OutputStream output = new FileOutputStream(dbPath);
			byte[] buffer = new byte[1024];
			int length;
			// Copies up to 1024 bytes per pass until read reports the end of the stream.
			while ((length = input.read(buffer)) > 0) {
				output.write(buffer, 0, length);
			}
			output.flush();
			output.close();
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the file read-only and closes it again at once, returning true only if the open
	 * succeeded; a missing or non-database file makes openDatabase throw, which yields false.
	 */
	static boolean canOpenDatabase() {
		boolean result = false;
		SQLiteDatabase test = null;
		try {
			test = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (test != null) {
			test.close();
		}
		if (test == null) {
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	public final List<String> searchSongs(String searchKey, int type) {
		if (null == searchKey) {
			return null;
		}
		if (null != database && !database.isOpen()) {
			try {
				database = SQLiteDatabase.openDatabase(dbPath, null,
						SQLiteDatabase.OPEN_READONLY);
			} catch (SQLiteException e) {
				LogUtils.logVerbose(logTag, "e" + e);
			}
		}
		String sql = null;
		String[] args = null;
		String key = searchKey.trim();
		// Artist rows match on pinyin or name prefix, while song rows match on pinyin prefix or
		// the name anywhere, so key "ab" gives "ab%" and "%ab%". Mixed mode tags artists 1 and
		// songs 2, so artist names come first, and the union drops duplicate rows; at most 30
		// names are returned.
		if (0 == type) {// mix
			sql = " SELECT name FROM ( SELECT name, 1 as 'tt' FROM artist where pinyin like ? or name like ?"
					+ " union SELECT name, 2 as 'tt' FROM song where pinyin like ? or name like ?) ORDER BY tt  LIMIT 30";
			args = new String[] { key + "%", key + "%", key + "%", "%" + key + "%" };
		} else if (1 == type) {// artist
			sql = " SELECT name FROM artist where pinyin like ? or name like ? LIMIT 30";
			args = new String[] { key + "%", key + "%" };
		} else if (2 == type) {// song
			sql = " SELECT name FROM song where pinyin like ? or name like ? LIMIT 30";
			args = new String[] { key + "%", "%" + key + "%" };
		}
		// An unknown type leaves sql null, so no query runs and the list from the previous search
		// is returned unchanged.
		try {
			if (null != database && null != sql && database.isOpen()) {
				// The same list object is cleared and refilled on every query, so a caller holding
				// an earlier result sees it change.
				results.clear();
				Cursor cursor = database.rawQuery(sql, args);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					results.add(cursor.getString(0));
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
			// After an SQLite error the database is closed, and the next search reopens it
			// read-only through the isOpen check above.
			if (null != database) {
				database.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return results;
	}

	public final void closeDatabase() {
		if (null != database && database.isOpen()) {
			try {
				database.close();
			} catch (SQLiteException e) {
				LogUtils.logVerbose(logTag, "e" + e);
			}
		}
	}

	public final boolean isDatabaseReady() {
		return databaseReady;
	}
}
