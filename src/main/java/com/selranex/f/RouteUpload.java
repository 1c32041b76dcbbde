package com.selranex.f;

/**
 * A trip's totals as the server's "route/sync" takes them.
 */
public class RouteUpload {
	public String routeID;
	/** Metres. */
	public float mileage;
	/** Seconds. */
	public int costTime;
	/** m/s. */
	public float maxSpeed;
}
