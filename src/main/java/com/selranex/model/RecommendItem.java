/*
 * Holds the text fields of one recommended app, all as strings.
 */
package com.selranex.model;

public class RecommendItem {
	public String title, profile, version, size, imageUrl, appUrl;
}
