package com.selranex.db;

import android.content.Context;

/**
 * The record store DogApp opens and closes; nothing in the app reads or writes it.
 */
public final class DogRecordStore {
	public static DogRecordStore open(Context context) {
		return new DogRecordStore();
	}

	public void close() {
	}
}
