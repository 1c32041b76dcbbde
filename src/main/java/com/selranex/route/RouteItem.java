package com.selranex.route;

/**
 * One row of the trip list: start in ms since 1970, metres, ms, place.
 */
public class RouteItem {
	public String routeID, where;
	public long date, time;
	public float distance;
}
