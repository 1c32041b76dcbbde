// Stands in for the vendor's native engine (com.lkfm), which is not served: matches a fix against
// the built-in sheet (CMapsheet) and the user's cameras.
package com.lkfm.edog;

import com.lkfm.model.DogTypeItem;
import com.lkfm.model.MatchResultDog;

import java.util.ArrayList;
import java.util.HashMap;

public class CDogMatcher {
	/** Metres within which the car is at the camera, whatever its bearing. */
	static final int AT_CAMERA = 30;
	/** Degrees a camera may lie off the heading, and its watched heading differ from it. */
	static final int TOLERANCE = 45;
	private static final double METRES_PER_UNIT = 6378137.0 * Math.PI / 18000000;

	private ArrayList<MatchResultDog> userData = new ArrayList<MatchResultDog>();
	private ArrayList<Integer> typeFilter = null;
	private final HashMap<Integer, Integer> priorities = new HashMap<Integer, Integer>();

	public void initDzgMatcher(String key) {
		userData.clear();
		typeFilter = null;
	}

	public void releaseDzgMatcher() {
		userData.clear();
	}

	public void setPlayPriority(ArrayList<DogTypeItem> items) {
		priorities.clear();
		for (DogTypeItem item : items) {
			priorities.put(item.subType, item.priority);
		}
	}

	/** The subTypes matched; until set, all. */
	public void setTypeFilter(ArrayList<Integer> types) {
		typeFilter = types;
	}

	public void setUserData(ArrayList<MatchResultDog> cameras) {
		userData = cameras;
	}

	/**
	 * The nearest camera ahead of a fix (1e-5 degrees, km/h, degrees) within 10 s of driving, at
	 * least 300 m and at most 800 m, with its distance set; null when there is none.
	 */
	public MatchResultDog matchDog(int longi, int lati, int speed, int heading) {
		int range = Math.max(300, Math.min(800, speed * 10));
		ArrayList<MatchResultDog> all = new ArrayList<MatchResultDog>(CMapsheet.cameras);
		all.addAll(userData);
		MatchResultDog best = null;
		double bestDistance = 0;
		for (MatchResultDog dog : all) {
			double dx = (dog.longi - longi) * Math.cos(Math.toRadians(lati / 100000.0)) * METRES_PER_UNIT;
			double dy = (dog.lati - lati) * METRES_PER_UNIT;
			double d = Math.sqrt(dx * dx + dy * dy);
			if ((typeFilter != null && !typeFilter.contains(dog.type)) || d > range
					|| angle(dog.azimuth, heading) > TOLERANCE
					|| (d > AT_CAMERA && angle(Math.toDegrees(Math.atan2(dx, dy)), heading) > TOLERANCE)) {
				continue;
			}
			if (best == null || d < bestDistance || (d == bestDistance && priority(dog) > priority(best))) {
				best = dog;
				bestDistance = d;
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

	private static double angle(double a, double b) {
		double d = Math.abs(a - b) % 360;
		return d > 180 ? 360 - d : d;
	}
}
