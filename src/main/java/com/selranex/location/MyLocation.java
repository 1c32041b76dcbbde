/*
 * Holds a position with speed and heading as ints, built from a platform Location or from raw
 * values; time is the construction time unless the Location supplies one.
 */
package com.selranex.location;

import android.location.Location;

/** The app's fix: degrees, speed in km/h, direction in degrees clockwise from north. */
public class MyLocation {
	public double longitude, latitude;
	public int speed, direction;
	public long time = System.currentTimeMillis();

	public MyLocation(Location l) {
		// Speed in m/s times 3.6 is km/h, truncated: 12.5 m/s gives 45.
		this(l.getLongitude(), l.getLatitude(), (int) (l.getSpeed() * 3.6F), (int) l.getBearing());
		time = l.getTime();
	}

	public MyLocation(double longitude, double latitude, int speed, int direction) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.speed = speed;
		this.direction = direction;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getSpeed() {
		return speed;
	}

	public int getDirection() {
		return direction;
	}
}
