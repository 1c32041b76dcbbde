package com.selranex.util;

public final class GeoUtil {
	/** Great-circle distance in metres between two points in degrees. */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6378137.0 * Math.asin(Math.sqrt(a));
	}
}
