package com.selranex.session;

import com.selranex.Paths;

import java.io.File;
import java.util.Set;

/** Drops the cache folder of every session (named by its token or user id) not kept. */
public final class SessionCleaner {
	public void retainTokens(Set<String> tokens) {
		File[] dirs = new File(Paths.cacheDir).listFiles();
		if (dirs == null) {
			return;
		}
		for (File dir : dirs) {
			if (dir.isDirectory() && !tokens.contains(dir.getName())) {
				File[] files = dir.listFiles();
				if (files != null) {
					for (File f : files) {
						f.delete();
					}
				}
				dir.delete();
			}
		}
	}
}
