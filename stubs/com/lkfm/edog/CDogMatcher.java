// Stands in for the vendor's native engine (com.lkfm), which is not served: matches a fix against
// the built-in sheet (CMapsheet) and the user's cameras.
package com.lkfm.edog;

import com.lkfm.model.DogTypeItem;
import com.lkfm.model.MatchResultDog;

import java.util.ArrayList;
import java.util.HashMap;

public class CDogMatcher {
	/** The warning reaches as far as 36 s of driving, at least 300 m and at most 800 m. */
	static final int MIN_RANGE = 300, MAX_RANGE = 800;
	/** Degrees a camera may lie off the heading, and its watched heading differ from it. */
	static final int HEADING_TOLERANCE = 45;
	/** Metres within which the car is at the camera, whatever its bearing. */
	static final int AT_CAMERA = 30;
	private static final double METRES_PER_UNIT = 6378137.0 * Math.PI / 180 / 100000;

	private ArrayList<MatchResultDog> userData = new ArrayList<MatchResultDog>();
	private ArrayList<Integer> typeFilter = null;
	private HashMap<Integer, Integer> priorities = new HashMap<Integer, Integer>();

	public void initDzgMatcher(String key) {
		userData.clear();
		typeFilter = null;
	}

	public void releaseDzgMatcher() {
		userData.clear();
	}

	public void setPlayPriority(ArrayList<DogTypeItem> items) {
		priorities.clear();
		if (items != null) {
			for (DogTypeItem item : items) {
				priorities.put(item.subType, item.priority);
			}
		}
	}

	/** The subTypes that are matched; until set, every type is. */
	public void setTypeFilter(ArrayList<Integer> types) {
		typeFilter = types;
	}

	public void setUserData(ArrayList<MatchResultDog> cameras) {
		userData = cameras != null ? cameras : new ArrayList<MatchResultDog>();
	}

	/**
	 * The nearest camera ahead of a fix (longi, lati in 1e-5 degrees WGS-84, speed in km/h,
	 * heading in degrees), with its distance set; null when there is none.
	 */
	public MatchResultDog matchDog(int longi, int lati, int speed, int heading) {
		int range = Math.max(MIN_RANGE, Math.min(MAX_RANGE, speed * 10));
		ArrayList<MatchResultDog> all = new ArrayList<MatchResultDog>(CMapsheet.cameras);
		all.addAll(userData);
		MatchResultDog best = null;
		double bestDistance = 0;
		for (MatchResultDog dog : all) {
			if (typeFilter != null && !typeFilter.contains(dog.type)) {
				continue;
			}
			double dx = (dog.longi - longi) * Math.cos(Math.toRadians(lati / 100000.0)) * METRES_PER_UNIT;
			double dy = (dog.lati - lati) * METRES_PER_UNIT;
			double distance = Math.sqrt(dx * dx + dy * dy);
			double bearing = Math.toDegrees(Math.atan2(dx, dy));
			if (distance > range || angleBetween(dog.azimuth, heading) > HEADING_TOLERANCE
					|| (distance > AT_CAMERA && angleBetween(bearing, heading) > HEADING_TOLERANCE)) {
				continue;
			}
			if (best == null || distance < bestDistance
					|| (distance == bestDistance && priority(dog) > priority(best))) {
				best = dog;
				bestDistance = distance;
			}
		}
		if (best == null) {
			return null;
		}
		MatchResultDog result = new MatchResultDog(best.gridID, best.index, best.longi, best.lati, best.type,
				best.speedLimit, best.azimuth);
		result.distance = (int) Math.round(bestDistance);
		return result;
	}

	private int priority(MatchResultDog dog) {
		Integer p = priorities.get(dog.type);
		return p != null ? p : 0;
	}

	private static double angleBetween(double a, double b) {
		double d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}
}
