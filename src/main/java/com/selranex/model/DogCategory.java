package com.selranex.model;

import com.selranex.location.MyLocation;

/**
 * A camera the user added: type 1 red light, 21 illegal, 141 flow speed or 11 speed limit; longi and
 * lati WGS-84 in 1e-5 degrees, longitude and latitude the map's degrees; status 0 stored, 1 uploaded
 * or added in the driving demo.
 */
public class DogCategory {
	public long id;
	public String recordId;
	public int type, speedLimit, longi, lati;
	public float longitude, latitude;
	public int azimuth;
	public String detail;
	public int status, syncState, checkState;
	public long time;

	public DogCategory() {
	}

	/** addType: CameraTypeClickListener's 1 red light, 2 illegal, 3 flow speed, 4..12 limit 40..120. */
	public DogCategory(MyLocation at, String recordId, int addType, String detail) {
		this.recordId = recordId;
		type = addType == 1 ? 1 : addType == 2 ? 21 : addType == 3 ? 141 : 11;
		if (type == 11) {
			speedLimit = addType * 10;
		}
		longi = (int) Math.round(at.longitude * 100000);
		lati = (int) Math.round(at.latitude * 100000);
		azimuth = at.direction;
		this.detail = detail;
		time = System.currentTimeMillis();
	}
}
