package com.selranex.d;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.selranex.Paths;
import com.selranex.SharedResource;
import com.selranex.config.AppConfig;
import com.selranex.task.ImageTask;
import com.selranex.util.CryptoUtil;

import java.io.File;

/**
 * The session's cached images: in memory, else in the session's folder of the cache folder (named
 * by the user id, else the token), else downloaded by an ImageTask that reports to the listener.
 */
public final class SessionStore {
	private final SessionCleaner cleaner = new SessionCleaner();

	public SessionCleaner getCleaner() {
		return cleaner;
	}

	private File sessionDir() {
		AppConfig config = AppConfig.getInstance();
		String session = config.getUserId() != null ? config.getUserId() : config.getSessionToken();
		return new File(Paths.cacheDir, session != null ? session : "guest");
	}

	/** The image at once when cached, else null while an ImageTask fetches it for the listener. */
	public Bitmap loadImage(String url, ImageTask.OnImageTaskListener l) {
		Bitmap bitmap = SharedResource.instance.getImage(url);
		if (bitmap != null) {
			return bitmap;
		}
		File file = new File(sessionDir(), CryptoUtil.encode(url));
		if (file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
			if (bitmap != null) {
				SharedResource.instance.putImage(url, bitmap);
				return bitmap;
			}
		}
		new ImageTask(url, file, l).execute();
		return null;
	}
}
