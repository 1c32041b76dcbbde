package com.selranex.model;

/**
 * A recommended app from the server's list.
 */
public class RecommendItem {
	/** title, profile, version, size, image url, app url */
	public String a, b, c, d, e, f;
}
