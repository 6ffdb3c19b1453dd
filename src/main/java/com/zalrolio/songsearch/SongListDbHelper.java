/*
 * Its constructor prepares the database file once the download is complete. If dbPath cannot be
 * opened, it creates the parent directory and, when no file exists there, an empty database, then
 * copies the downloaded file over it and checks again. The result is left in the manager's
 * databaseReady. onCreate and onUpgrade only log, so the helper never builds or changes tables.
 */
package com.zalrolio.songsearch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import voice.global.LogUtils;

final class SongListDbHelper extends SQLiteOpenHelper {
	final SongListDatabase manager;

	public SongListDbHelper(SongListDatabase manager, Context context) {
		super(context, "songlistdb.sqlite", null, 1);
		this.manager = manager;
		// While the download is incomplete, databaseReady keeps its false default and
		// SongListDatabase opens nothing.
		if (manager.dbSource.isComplete()) {
			manager.databaseReady = manager.canOpenDatabase();
			if (!manager.databaseReady) {
				File path = new File(SongListDatabase.dbPath).getParentFile();
				if (!path.exists()) {
					path.mkdirs();
				}
				File file = new File(SongListDatabase.dbPath);
				// An existing file that cannot be opened is not copied over, so databaseReady
				// stays false in that case.
				if (!file.exists()) {
					try {
						SQLiteDatabase.openOrCreateDatabase(file, null);
					} catch (SQLiteException e) {
						if (null != manager.database) {
							manager.database.close();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					manager.copyDatabase();
				}
				manager.databaseReady = manager.canOpenDatabase();
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		LogUtils.logVerbose(manager.logTag, "创建数据库--onCreate------------------");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtils.logVerbose(manager.logTag, "更新--onUpgrade------------------");
	}
}
