// Stands in for the vendor's native engine (com.lkfm), which is not served: a camera point, as the
// matcher holds it and answers it for a fix.
package com.lkfm.model;

public class MatchResultDog {
	/** gridID: the sheet (0 for the user's cameras); longi, lati: 1e-5 degrees; distance: metres. */
	public int gridID, index, longi, lati, distance;
	/** type: the subType; speedLimit: km/h or 0; azimuth: the heading of the traffic it watches. */
	public int type, speedLimit, azimuth;

	public MatchResultDog(int gridID, int index, int longi, int lati, int type, int speedLimit, int azimuth) {
		this.gridID = gridID;
		this.index = index;
		this.longi = longi;
		this.lati = lati;
		this.type = type;
		this.speedLimit = speedLimit;
		this.azimuth = azimuth;
	}
}
