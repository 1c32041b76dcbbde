/*
 * A tap on the map outside edit mode (−1) drops the selected camera and shows the usage hint
 * again; during an edit taps are ignored.
 */
package com.selranex.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

final class MapClickListener implements AMap.OnMapClickListener {
	final DogAddedActivity activity;

	MapClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapClick(LatLng latLng) {
		if (activity.editMode == -1) {
			activity.selectedDog = null;
			activity.clearSelected();
			activity.showUsageHint();
		}
	}
}
