package com.selranex.route;

/**
 * One row of the trip list.
 */
public class RouteItem {
	public String routeID;
	/** Start, ms since 1970. */
	public long date;
	/** Metres. */
	public float distance;
	/** ms. */
	public long time;
	public String where;
}
