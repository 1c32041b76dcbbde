/*
 * Stores the user's cameras in SQLite, one row per DogCategory. open must run first: it sets the
 * static instance that every static read and write uses, and a later open replaces it. getUserData
 * turns the rows into MatchResultDog objects.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lkfm.model.MatchResultDog;
import com.selranex.model.DogCategory;

import java.util.ArrayList;

/**
 * The cameras the user added (DogCategory); getUserData hands them to the matcher.
 */
public final class DogDataManager extends SQLiteOpenHelper {
	private static DogDataManager instance = null;

	private DogDataManager(Context context) {
		super(context, "dog_category.db", null, 1);
	}

	public static DogDataManager open(Context context) {
		instance = new DogDataManager(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE dog (id INTEGER PRIMARY KEY AUTOINCREMENT, recordId TEXT, type INTEGER,"
				+ " speedLimit INTEGER, longi INTEGER, lati INTEGER, azimuth INTEGER, detail TEXT, status INTEGER,"
				+ " time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<DogCategory> getCategories() {
		// Reads through the static instance, not this helper, so it sees whichever helper open
		// made last.
		return getAllCategories();
	}

	/** As the matcher takes them: sheet 0, index the row id. */
	public ArrayList<MatchResultDog> getUserData() {
		ArrayList<MatchResultDog> cameras = new ArrayList<MatchResultDog>();
		for (DogCategory c : getAllCategories()) {
			// The long row id is cast to int.
			cameras.add(new MatchResultDog(0, (int) c.id, c.longi, c.lati, c.type, c.speedLimit, c.azimuth));
		}
		return cameras;
	}

	public static ArrayList<DogCategory> getAllCategories() {
		ArrayList<DogCategory> list = new ArrayList<DogCategory>();
		// Returns all columns in table order, sorted by id. The getX indexes below follow the
		// CREATE TABLE column order, so a new column must keep them in step.
		Cursor cursor = instance.getReadableDatabase().query("dog", null, null, null, null, null, "id");
		while (cursor.moveToNext()) {
			DogCategory c = new DogCategory();
			c.id = cursor.getLong(0);
			c.recordId = cursor.getString(1);
			c.type = cursor.getInt(2);
			c.speedLimit = cursor.getInt(3);
			c.longi = cursor.getInt(4);
			c.lati = cursor.getInt(5);
			c.azimuth = cursor.getInt(6);
			c.detail = cursor.getString(7);
			c.status = cursor.getInt(8);
			c.time = cursor.getLong(9);
			list.add(c);
		}
		cursor.close();
		return list;
	}

	public static void insert(DogCategory c) {
		// The new row id is written back into c; SQLiteDatabase.insert returns -1 if the insert
		// fails.
		c.id = instance.getWritableDatabase().insert("dog", null, values(c));
	}

	public static void update(DogCategory c) {
		instance.getWritableDatabase().update("dog", values(c), "id=?", new String[] { "" + c.id });
	}

	public static void delete(DogCategory c) {
		instance.getWritableDatabase().delete("dog", "id=?", new String[] { "" + c.id });
	}

	/**
	 * id is left out, so AUTOINCREMENT assigns it on insert and update keeps it. longitude,
	 * latitude, syncState and checkState are not stored, so they read back as 0.
	 */
	private static ContentValues values(DogCategory c) {
		ContentValues v = new ContentValues();
		v.put("recordId", c.recordId);
		v.put("type", c.type);
		v.put("speedLimit", c.speedLimit);
		v.put("longi", c.longi);
		v.put("lati", c.lati);
		v.put("azimuth", c.azimuth);
		v.put("detail", c.detail);
		v.put("status", c.status);
		v.put("time", c.time);
		return v;
	}
}
