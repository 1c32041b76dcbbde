package com.selranex.b;

import android.content.Context;

/**
 * The record store DogApp opens at start and closes at exit; nothing in the app reads or writes
 * it, so it holds nothing.
 */
public final class DogRecordStore {
	private DogRecordStore() {
	}

	public static DogRecordStore open(Context context) {
		return new DogRecordStore();
	}

	public void close() {
	}
}
