package com.selranex.f;

/**
 * A route file and the place name kept for it; sorts by routeID, then by part order.
 */
public class RouteFileInfo implements Comparable<RouteFileInfo> {
	public String fileName;
	public String place;

	@Override
	public int compareTo(RouteFileInfo other) {
		int c = routeId().compareTo(other.routeId());
		return c != 0 ? c : Integer.compare(order(), other.order());
	}

	private String routeId() {
		int i = fileName.lastIndexOf('_');
		return i < 0 ? fileName : fileName.substring(0, i);
	}

	private int order() {
		int i = fileName.lastIndexOf('_');
		int j = fileName.indexOf('.', i + 1);
		try {
			return Integer.parseInt(fileName.substring(i + 1, j < 0 ? fileName.length() : j));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
