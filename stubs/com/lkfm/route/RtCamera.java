// Stands in for the vendor's native engine (com.lkfm), which is not served: a camera passed on a
// trip.
package com.lkfm.route;

public class RtCamera {
	public int cmrSubType, cmrSpeedLimit;
	/** WGS-84, 1e-5 degrees. */
	public int cmrLon, cmrLat;
}
