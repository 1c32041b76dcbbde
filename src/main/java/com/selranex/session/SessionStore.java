/*
 * Finds an image in turn in the shared memory cache, then in a file named by CryptoUtil.encode of
 * the url in the session's folder (user id, else token, else guest), then on the network. A file
 * hit is copied into memory; a miss returns null and starts an ImageTask that writes that same
 * file and calls the listener.
 */
package com.selranex.session;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selranex.Paths;
import com.selranex.SharedResource;
import com.selranex.config.AppConfig;
import com.selranex.task.ImageTask;
import com.selranex.util.CryptoUtil;

import java.io.File;

/**
 * The session's images: in memory, else in the session's cache folder, else null while an
 * ImageTask downloads it for the listener.
 */
public final class SessionStore {
	private final SessionCleaner cleaner = new SessionCleaner();

	public SessionCleaner getCleaner() {
		return cleaner;
	}

	public Bitmap loadImage(String url, ImageTask.OnImageTaskListener l) {
		Bitmap bitmap = SharedResource.instance.getImage(url);
		AppConfig config = AppConfig.getInstance();
		String session = config.getUserId() != null ? config.getUserId() : config.getSessionToken();
		File file = new File(new File(Paths.cacheDir, session != null ? session : "guest"), CryptoUtil.encode(url));
		if (bitmap == null && (bitmap = BitmapFactory.decodeFile(file.getPath())) != null) {
			SharedResource.instance.putImage(url, bitmap);
		}
		if (bitmap == null) {
			new ImageTask(url, file, l).execute();
		}
		return bitmap;
	}
}
