/*
 * A GPS tracker whose one override writes the satellite counts, found and usable, into the detail
 * screen's text on each change.
 */
package com.selranex.activity;

import com.selranex.location.GpsTracker;

/** Keeps the location detail's satellite text current. */
final class LocationDetailListener extends GpsTracker {
	final LocationDetailActivity activity;

	LocationDetailListener(LocationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSatellitesChanged(int count, int used) {
		activity.satelliteInfo.setText(String.format("已搜索到%d颗卫星,其中%d颗可用", count, used));
	}
}
