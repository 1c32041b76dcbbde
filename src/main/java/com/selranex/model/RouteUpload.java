package com.selranex.model;

/**
 * A trip's totals as "route/sync" takes them: metres, seconds, m/s.
 */
public class RouteUpload {
	public String routeID;
	public float mileage, maxSpeed;
	public int costTime;
}
