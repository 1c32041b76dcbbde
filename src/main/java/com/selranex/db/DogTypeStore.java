/*
 * Keeps the camera type list in its own SQLite file, seeded when the file is first created, and
 * reads it back as DogTypeItem objects ordered by mainType.
 */
package com.selranex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lkfm.model.DogTypeItem;

import java.util.ArrayList;

/**
 * The camera types, shipped as seed data: mainType 1 red light, 2 illegal, 4 flow speed, 5 and 6
 * speed limit, each with the subType the cameras carry.
 */
public final class DogTypeStore extends SQLiteOpenHelper {
	private DogTypeStore(Context context) {
		super(context, "dog_type.db", null, 1);
	}

	public static DogTypeStore open(Context context) {
		return new DogTypeStore(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE t (mainType INTEGER, subType INTEGER, priority INTEGER, name TEXT)");
		// onCreate runs only when the database file is new, so the five seed rows are written
		// once; each group of four binds mainType, subType, priority and name.
		db.execSQL("INSERT INTO t VALUES (?,?,?,?),(?,?,?,?),(?,?,?,?),(?,?,?,?),(?,?,?,?)", new Object[] { 1, 1, 5,
				"闯红灯拍照", 2, 21, 4, "违章拍照", 4, 141, 3, "流动测速", 5, 11, 2, "限速拍照", 6, 26, 1, "测速拍照" });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<DogTypeItem> getDogTypes() {
		ArrayList<DogTypeItem> items = new ArrayList<DogTypeItem>();
		// Column indexes 0 to 3 follow the CREATE TABLE order.
		Cursor cursor = getReadableDatabase().query("t", null, null, null, null, null, "mainType");
		while (cursor.moveToNext()) {
			DogTypeItem item = new DogTypeItem();
			item.mainType = cursor.getInt(0);
			item.subType = cursor.getInt(1);
			item.priority = cursor.getInt(2);
			item.name = cursor.getString(3);
			items.add(item);
		}
		cursor.close();
		return items;
	}
}
