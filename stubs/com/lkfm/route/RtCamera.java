// Stands in for the vendor's native engine (com.lkfm): a camera passed on a trip (1e-5 degrees).
package com.lkfm.route;

public class RtCamera {
	public int cmrSubType, cmrSpeedLimit, cmrLon, cmrLat;
}
