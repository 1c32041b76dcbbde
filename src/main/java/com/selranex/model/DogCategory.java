package com.selranex.model;

import com.selranex.location.MyLocation;

/**
 * A camera the user added. type is 1 red light, 21 illegal, 141 flow speed or 11 speed limit
 * (speedLimit 40 to 120); longi and lati are WGS-84 in 1e-5 degrees, longitude and latitude the
 * map's degrees that DogAddedActivity sets.
 */
public class DogCategory {
	public long id;
	public String recordId;
	public int type;
	public int speedLimit;
	public int longi, lati;
	public float longitude, latitude;
	public int azimuth;
	public String detail;
	/** 0 stored, 1 uploaded or added while driving the demo. */
	public int status;
	public int syncState, checkState;
	public long time;

	public DogCategory() {
	}

	/**
	 * addType is CameraTypeClickListener's 1 to 12: red light, illegal, flow speed, then speed
	 * limits 40 to 120 in steps of 10.
	 */
	public DogCategory(MyLocation at, String recordId, int addType, String detail) {
		this.recordId = recordId;
		if (addType == 1) {
			type = 1;
		} else if (addType == 2) {
			type = 21;
		} else if (addType == 3) {
			type = 141;
		} else {
			type = 11;
			speedLimit = 40 + (addType - 4) * 10;
		}
		longi = (int) Math.round(at.longitude * 100000);
		lati = (int) Math.round(at.latitude * 100000);
		azimuth = at.direction;
		this.detail = detail;
		time = System.currentTimeMillis();
	}
}
