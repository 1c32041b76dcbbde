/*
 * Only when the map stops moving, and only while editMode is 0, the direction text shows the map
 * centre as "longitude,latitude"; changes during the move are ignored.
 */
package com.selranex.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * Shows the map centre a moved camera would go to.
 */
final class CameraChangeListener implements AMap.OnCameraChangeListener {
	final DogAddedActivity activity;

	CameraChangeListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCameraChange(CameraPosition position) {
	}

	@Override
	public final void onCameraChangeFinish(CameraPosition position) {
		if (activity.editMode == 0) {
			// A centre at longitude 116.4 and latitude 39.9 shows as "116.4,39.9".
			activity.directionText.setText(position.target.longitude + "," + position.target.latitude);
		}
	}
}
