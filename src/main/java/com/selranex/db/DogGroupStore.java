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
		Cursor k = instance.getReadableDatabase().query("dog", null, null, null, null, null, "id");
		while (k.moveToNext()) {
			DogGroup g = new DogGroup();
			g.id = k.getLong(0);
			g.gridID = k.getInt(1);
			g.index = k.getInt(2);
			g.longi = k.getInt(3);
			g.lati = k.getInt(4);
			g.type = k.getInt(5);
			g.speedLimit = k.getInt(6);
			g.userId = k.getInt(7);
			g.status = k.getInt(8);
			g.time = k.getLong(9);
			list.add(g);
		}
		k.close();
		return list;
	}

	public static void insert(DogGroup g) {
		g.id = instance.getWritableDatabase().insert("dog", null, values(g));
	}

	public static void update(DogGroup g) {
		instance.getWritableDatabase().update("dog", values(g), "id=?", new String[] { "" + g.id });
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
