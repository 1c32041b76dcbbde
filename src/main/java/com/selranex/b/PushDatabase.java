package com.selranex.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push messages the app received, newest first.
 */
public final class PushDatabase extends SQLiteOpenHelper {
	private static final String TABLE = "push";
	
	private PushDatabase(Context context) {
		super(context, "push.db", null, 1);
	}
	
	public static PushDatabase open(Context context) {
		return new PushDatabase(context);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
				+ " content TEXT, time INTEGER, is_read INTEGER NOT NULL DEFAULT 0)");
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public Cursor queryAll() {
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
	}
	
	public void markAllRead() {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		getWritableDatabase().update(TABLE, values, "is_read = ?", new String[] { "0" });
	}
	
	public void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}
	
	public void insert(String title, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		values.put("time", System.currentTimeMillis());
		getWritableDatabase().insert(TABLE, null, values);
	}
}
