/*
 * Stores received push messages in SQLite with a read flag. insert stamps each message with the
 * current time and leaves it unread, and queryAll returns a cursor the caller must close.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push messages received, newest first.
 */
public final class PushDatabase extends SQLiteOpenHelper {
	private PushDatabase(Context context) {
		super(context, "push.db", null, 1);
	}

	public static PushDatabase open(Context context) {
		return new PushDatabase(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The _id name lets the cursor feed an Android CursorAdapter, which needs that column.
		db.execSQL("CREATE TABLE push (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT,"
				+ " time INTEGER, is_read INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor queryAll() {
		// Ids only grow under AUTOINCREMENT, so _id DESC puts the newest message first.
		return getReadableDatabase().query("push", null, null, null, null, null, "_id DESC");
	}

	public void markAllRead() {
		ContentValues values = new ContentValues();
		values.put("is_read", 1);
		// No where clause: every row is marked read.
		getWritableDatabase().update("push", values, null, null);
	}

	public void clear() {
		getWritableDatabase().delete("push", null, null);
	}

	public void insert(String title, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		values.put("time", System.currentTimeMillis());
		getWritableDatabase().insert("push", null, values);
	}
}
