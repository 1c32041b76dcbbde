/*
 * Downloads an image on an AsyncTask: the listener hears the start on the main thread, the bytes
 * are read and decoded in the background, and the listener gets the bitmap, or null, back on the
 * main thread. Only bytes that decode are written to the cache file, after its folders are made.
 */
package com.selranex.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one image off the main thread, keeps its bytes in the cache file, and tells the
 * listener when it starts and what it got (null on failure).
 */
public class ImageTask extends AsyncTask<Void, Void, Bitmap> {
	public interface OnImageTaskListener {
		void onImageStarted(String url);

		void onImageFinished(String url, Bitmap bitmap);
	}

	private final String url;
	private final File cacheFile;
	private final OnImageTaskListener listener;

	public ImageTask(String url, File cacheFile, OnImageTaskListener listener) {
		this.url = url;
		this.cacheFile = cacheFile;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null) {
			listener.onImageStarted(url);
		}
	}

	@Override
	protected Bitmap doInBackground(Void... unused) {
		try {
			URLConnection conn = new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads the whole stream into memory before decoding.
			for (int n; (n = is.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			is.close();
			byte[] data = bytes.toByteArray();
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			if (bitmap != null) {
				cacheFile.getParentFile().mkdirs();
				// Written only after a successful decode, so a failed download leaves an older
				// file as it was.
				try (FileOutputStream os = new FileOutputStream(cacheFile)) {
					os.write(data);
				}
			}
			return bitmap;
		} catch (Exception e) {
			// Any failure gives null; a write error also discards a bitmap that did decode.
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (listener != null) {
			listener.onImageFinished(url, bitmap);
		}
	}
}
