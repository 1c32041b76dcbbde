/*
 * Builds one push message from the cursor's current row, reading each column by name, so the
 * cursor must already sit on a row.
 */
package com.selranex.model;

import android.database.Cursor;

/**
 * A row of PushDatabase.
 */
public class PushMessage {
	public String title, content;
	public long time;
	public boolean read;

	public PushMessage(Cursor cursor) {
		title = cursor.getString(cursor.getColumnIndex("title"));
		content = cursor.getString(cursor.getColumnIndex("content"));
		time = cursor.getLong(cursor.getColumnIndex("time"));
		// Any non-zero is_read counts as read.
		read = cursor.getInt(cursor.getColumnIndex("is_read")) != 0;
	}
}
