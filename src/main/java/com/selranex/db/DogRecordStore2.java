package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.model.DogGroup;

import java.util.ArrayList;

/**
 * The user's reports of matched cameras (DogGroup), on SQLite.
 */
public final class DogRecordStore2 extends SQLiteOpenHelper {
	private static DogRecordStore2 instance = null;

	private DogRecordStore2(Context context) {
		super(context, "dog_group.db", null, 1);
	}

	public static DogRecordStore2 open(Context context) {
		instance = new DogRecordStore2(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dog_group (id INTEGER PRIMARY KEY AUTOINCREMENT, gridID INTEGER, dogIndex INTEGER,"
				+ " longi INTEGER, lati INTEGER, type INTEGER, speedLimit INTEGER, userId INTEGER, status INTEGER,"
				+ " time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<DogGroup> getDogGroups() {
		return getAllGroups();
	}

	public static ArrayList<DogGroup> getAllGroups() {
		ArrayList<DogGroup> list = new ArrayList<DogGroup>();
		Cursor cursor = instance.getReadableDatabase().query("dog_group", null, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				DogGroup g = new DogGroup();
				g.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				g.gridID = cursor.getInt(cursor.getColumnIndexOrThrow("gridID"));
				g.index = cursor.getInt(cursor.getColumnIndexOrThrow("dogIndex"));
				g.longi = cursor.getInt(cursor.getColumnIndexOrThrow("longi"));
				g.lati = cursor.getInt(cursor.getColumnIndexOrThrow("lati"));
				g.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				g.speedLimit = cursor.getInt(cursor.getColumnIndexOrThrow("speedLimit"));
				g.userId = cursor.getInt(cursor.getColumnIndexOrThrow("userId"));
				g.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				g.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
				list.add(g);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static void insert(DogGroup g) {
		g.id = instance.getWritableDatabase().insert("dog_group", null, values(g));
	}

	public static void update(DogGroup g) {
		instance.getWritableDatabase().update("dog_group", values(g), "id = ?", new String[] { String.valueOf(g.id) });
	}

	private static ContentValues values(DogGroup g) {
		ContentValues v = new ContentValues();
		v.put("gridID", g.gridID);
		v.put("dogIndex", g.index);
		v.put("longi", g.longi);
		v.put("lati", g.lati);
		v.put("type", g.type);
		v.put("speedLimit", g.speedLimit);
		v.put("userId", g.userId);
		v.put("status", g.status);
		v.put("time", g.time);
		return v;
	}
}
