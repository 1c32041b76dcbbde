package com.selranex.net;

import com.selranex.location.MyLocation;

/**
 * The latest fix the alert path saw (GPS or the driving demo) and the place name found for it.
 */
public final class LocationStore {
	private static final LocationStore instance = new LocationStore();
	private volatile MyLocation location = null;
	private volatile String locationDetail = null;

	public static LocationStore getInstance() {
		return instance;
	}

	public MyLocation getLocation() {
		return location;
	}

	public void setLocation(MyLocation location) {
		this.location = location;
	}

	public String getLocationDetail() {
		return locationDetail;
	}

	public void setLocationDetail(String place) {
		locationDetail = place;
	}
}
