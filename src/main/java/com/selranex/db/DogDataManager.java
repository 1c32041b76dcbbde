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
 * The cameras the user added (DogCategory), on SQLite; getUserData hands them to the matcher.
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
		db.execSQL("CREATE TABLE dog_category (id INTEGER PRIMARY KEY AUTOINCREMENT, recordId TEXT, type INTEGER,"
				+ " speedLimit INTEGER, longi INTEGER, lati INTEGER, azimuth INTEGER, detail TEXT, status INTEGER,"
				+ " syncState INTEGER, checkState INTEGER, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<DogCategory> getCategories() {
		return getAllCategories();
	}

	/** The added cameras as the matcher takes them: sheet 0, index the row id. */
	public ArrayList<MatchResultDog> getUserData() {
		ArrayList<MatchResultDog> cameras = new ArrayList<MatchResultDog>();
		for (DogCategory c : getAllCategories()) {
			cameras.add(new MatchResultDog(0, (int) c.id, c.longi, c.lati, c.type, c.speedLimit, c.azimuth));
		}
		return cameras;
	}

	public static ArrayList<DogCategory> getAllCategories() {
		ArrayList<DogCategory> list = new ArrayList<DogCategory>();
		Cursor cursor = instance.getReadableDatabase().query("dog_category", null, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				DogCategory c = new DogCategory();
				c.id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
				c.recordId = cursor.getString(cursor.getColumnIndexOrThrow("recordId"));
				c.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
				c.speedLimit = cursor.getInt(cursor.getColumnIndexOrThrow("speedLimit"));
				c.longi = cursor.getInt(cursor.getColumnIndexOrThrow("longi"));
				c.lati = cursor.getInt(cursor.getColumnIndexOrThrow("lati"));
				c.azimuth = cursor.getInt(cursor.getColumnIndexOrThrow("azimuth"));
				c.detail = cursor.getString(cursor.getColumnIndexOrThrow("detail"));
				c.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				c.syncState = cursor.getInt(cursor.getColumnIndexOrThrow("syncState"));
				c.checkState = cursor.getInt(cursor.getColumnIndexOrThrow("checkState"));
				c.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
				list.add(c);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public static void insert(DogCategory c) {
		c.id = instance.getWritableDatabase().insert("dog_category", null, values(c));
	}

	public static void update(DogCategory c) {
		instance.getWritableDatabase().update("dog_category", values(c), "id = ?", new String[] { String.valueOf(c.id) });
	}

	public static void delete(DogCategory c) {
		instance.getWritableDatabase().delete("dog_category", "id = ?", new String[] { String.valueOf(c.id) });
	}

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
		v.put("syncState", c.syncState);
		v.put("checkState", c.checkState);
		v.put("time", c.time);
		return v;
	}
}
