package com.selranex.model;

/**
 * A file "<routeID>_<order>.route" and its place; sorts by routeID, then order.
 */
public class RouteFileInfo implements Comparable<RouteFileInfo> {
	public String fileName, place;

	@Override
	public int compareTo(RouteFileInfo other) {
		String[] a = fileName.split("[_.]"), b = other.fileName.split("[_.]");
		int c = a[0].compareTo(b[0]);
		try {
			return c != 0 ? c : Integer.compare(Integer.parseInt(a[1]), Integer.parseInt(b[1]));
		} catch (RuntimeException e) {
			return fileName.compareTo(other.fileName);
		}
	}
}
