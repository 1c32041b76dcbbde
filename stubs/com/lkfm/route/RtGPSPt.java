// Stands in for the vendor's native engine (com.lkfm), which is not served: one recorded fix of a
// trip.
package com.lkfm.route;

public class RtGPSPt {
	/** WGS-84, 1e-5 degrees. */
	public int longi, lati;
	/** m/s. */
	public float speed;
	/** Seconds since 1970. */
	public long time;
}
