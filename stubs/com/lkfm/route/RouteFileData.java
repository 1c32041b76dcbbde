// Stands in for the vendor's native engine (com.lkfm), which is not served: what one route file
// holds, or the merge of a route's files. Equal by routeID.
package com.lkfm.route;

import java.util.ArrayList;

public class RouteFileData {
	public String routeID;
	public int order;
	/** Seconds since 1970. */
	public int sTime, eTime;
	/** WGS-84, 1e-5 degrees. */
	public int sLongi, sLati, eLongi, eLati;
	/** Metres. */
	public float mileage;
	/** Seconds. */
	public int costTime;
	public int ptsNum;
	/** m/s. */
	public float maxSpeed, averSpeed;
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
