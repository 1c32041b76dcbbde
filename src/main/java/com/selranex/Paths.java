package com.selranex;

import java.io.File;

/**
 * The app's folders, under its files folder; ensureDirs fills these once DogApp.appContext is set.
 */
public final class Paths {
	/** Trip files, with a trailing slash. */
	public static String routeDir = null;
	public static String routeDataDir = null;
	public static String cacheDir = null;

	private Paths() {
	}

	public static void ensureDirs() {
		String base = DogApp.appContext.getFilesDir().getPath();
		routeDir = base + "/route/";
		routeDataDir = base + "/routedata/";
		cacheDir = base + "/cache/";
		for (String dir : new String[] { routeDir, routeDataDir, cacheDir }) {
			new File(dir).mkdirs();
		}
	}
}
