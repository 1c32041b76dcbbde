package com.selranex.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

/**
 * While a camera is being moved, shows the map centre it would move to.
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
		if (activity.editMode == 0 && position != null && position.target != null) {
			activity.directionText.setText(String.format("%.5f,%.5f", position.target.longitude,
					position.target.latitude));
		}
	}
}
