package com.selranex.model;

public class RecommendItem {
	/** title, profile, version, size, image url, app url */
	public String a, b, c, d, e, f;
}
