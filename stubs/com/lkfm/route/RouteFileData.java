// Stands in for the vendor's native engine (com.lkfm): one route file, or a route's merged files
// (equal by routeID). Seconds since 1970, 1e-5 degrees, metres, m/s.
package com.lkfm.route;

import java.util.ArrayList;

public class RouteFileData {
	public String routeID;
	public int order, sTime, eTime, sLongi, sLati, eLongi, eLati, costTime, ptsNum;
	public float mileage, maxSpeed, averSpeed;
	public ArrayList<RtTrack> trackList = new ArrayList<RtTrack>();

	@Override
	public boolean equals(Object o) {
		return o instanceof RouteFileData && routeID != null && routeID.equals(((RouteFileData) o).routeID);
	}

	@Override
	public int hashCode() {
		return routeID == null ? 0 : routeID.hashCode();
	}
}
