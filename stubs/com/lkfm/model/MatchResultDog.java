// Stands in for the vendor's native engine (com.lkfm), which is not served: a camera point, as the
// matcher holds it and answers it for a fix.
package com.lkfm.model;

public class MatchResultDog {
	/** The sheet the camera comes from (0 for the user's cameras) and its index there. */
	public int gridID, index;
	/** WGS-84, 1e-5 degrees. */
	public int longi, lati;
	/** Metres from the fix, set by the matcher. */
	public int distance;
	/** The subType, as DogTypeItem.subType. */
	public int type;
	/** km/h, 0 when the camera has none. */
	public int speedLimit;
	/** The heading of the traffic it watches, degrees. */
	public int azimuth;

	public MatchResultDog() {
	}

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
