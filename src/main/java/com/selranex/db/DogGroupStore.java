/*
 * Keeps the user's DogGroup rows in SQLite. open sets the static instance that every static method
 * uses, so it must run before them. Rows are read whole, ordered by id, and written by insert or
 * by update keyed on id.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.model.DogGroup;

import java.util.ArrayList;

/**
 * The user's reports of matched cameras (DogGroup).
 */
public final class DogGroupStore extends SQLiteOpenHelper {
	private static DogGroupStore instance = null;

	private DogGroupStore(Context context) {
		super(context, "dog_group.db", null, 1);
	}

	public static DogGroupStore open(Context context) {
		instance = new DogGroupStore(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The group's index field lives in column dogIndex, since INDEX is an SQL keyword.
		db.execSQL("CREATE TABLE dog (id INTEGER PRIMARY KEY AUTOINCREMENT, gridID INTEGER, dogIndex INTEGER,"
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
		// Cursor indexes 0 to 9 follow the CREATE TABLE column order.
		Cursor cursor = instance.getReadableDatabase().query("dog", null, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			DogGroup g = new DogGroup();
			g.id = cursor.getLong(0);
			g.gridID = cursor.getInt(1);
			g.index = cursor.getInt(2);
			g.longi = cursor.getInt(3);
			g.lati = cursor.getInt(4);
			g.type = cursor.getInt(5);
			g.speedLimit = cursor.getInt(6);
			g.userId = cursor.getInt(7);
			g.status = cursor.getInt(8);
			g.time = cursor.getLong(9);
			list.add(g);
		}
		cursor.close();
		return list;
	}

	public static void insert(DogGroup g) {
		// Writes the new row id back into g, or -1 if SQLite rejects the row.
		g.id = instance.getWritableDatabase().insert("dog", null, values(g));
	}

	public static void update(DogGroup g) {
		// A g whose id is not in the table changes nothing; no row is inserted.
		instance.getWritableDatabase().update("dog", values(g), "id=?", new String[] { "" + g.id });
	}

	/**
	 * Omits id, so it comes from AUTOINCREMENT on insert and stays fixed on update.
	 */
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
