/*
 * Maps a route file's name to a place in a one-table SQLite database; each open call builds a new
 * helper.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.model.RouteFileInfo;

/**
 * The place names of the route files.
 */
public final class CityStore extends SQLiteOpenHelper {
	private CityStore(Context context) {
		super(context, "city.db", null, 1);
	}

	public static CityStore open(Context context) {
		return new CityStore(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// fileName is the primary key, so each file has at most one place.
		db.execSQL("CREATE TABLE route_file (fileName TEXT PRIMARY KEY, place TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public RouteFileInfo getFileInfo(String fileName) {
		RouteFileInfo info = new RouteFileInfo();
		info.fileName = fileName;
		try {
			info.place = DatabaseUtils.stringForQuery(getReadableDatabase(),
					"SELECT place FROM route_file WHERE fileName = ?", new String[] { fileName });
			return info;
		} catch (SQLiteDoneException e) {
			return null;
		}
	}

	public void saveFileInfo(RouteFileInfo info) {
		ContentValues values = new ContentValues();
		values.put("fileName", info.fileName);
		values.put("place", info.place);
		// replace deletes and re-inserts on a key clash, so saving a known file name overwrites
		// its place.
		getWritableDatabase().replace("route_file", null, values);
	}
}
