package com.selranex;

import android.graphics.Bitmap;

import java.util.HashMap;

/** The images the process holds in memory, shared through SessionStore; released at shutdown. */
public final class SharedResource {
	public static final SharedResource instance = new SharedResource();
	private final HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();

	public synchronized Bitmap getImage(String url) {
		return images.get(url);
	}

	public synchronized void putImage(String url, Bitmap bitmap) {
		images.put(url, bitmap);
	}

	public synchronized void release() {
		images.clear();
	}
}
