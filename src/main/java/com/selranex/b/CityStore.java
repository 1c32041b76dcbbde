package com.selranex.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.f.RouteFileInfo;

/**
 * The place names of the route files, on SQLite.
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
		db.execSQL("CREATE TABLE route_file (fileName TEXT PRIMARY KEY, place TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored entry of the file, or null. */
	public RouteFileInfo getFileInfo(String fileName) {
		Cursor cursor = getReadableDatabase().query("route_file", new String[] { "place" }, "fileName = ?",
				new String[] { fileName }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			RouteFileInfo info = new RouteFileInfo();
			info.fileName = fileName;
			info.place = cursor.getString(0);
			return info;
		} finally {
			cursor.close();
		}
	}

	public void saveFileInfo(RouteFileInfo info) {
		ContentValues values = new ContentValues();
		values.put("fileName", info.fileName);
		values.put("place", info.place);
		getWritableDatabase().insertWithOnConflict("route_file", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
