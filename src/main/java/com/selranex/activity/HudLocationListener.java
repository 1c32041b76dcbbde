package com.selranex.activity;

import android.location.Location;
import android.view.View;

import com.lkfm.model.MatchResultDog;
import com.selranex.DogApp;
import com.selranex.location.GpsTracker;
import com.selranex.location.MyLocation;
import com.selranex.util.CryptoUtil;
import com.selranex.util.MarkerIconUtil;

/**
 * The HUD's GPS listener: speed, direction and the camera ahead; mirrored (flipped left to right,
 * to be read in the windscreen) while the switch says so.
 */
final class HudLocationListener extends GpsTracker {
	final HudActivity activity;

	HudLocationListener(HudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// HudActivity adds this before it binds its views, mainLayout last.
		if (activity.mainLayout == null) {
			return;
		}
		MyLocation fix = new MyLocation(location);
		activity.speedView.setText(String.valueOf(fix.speed));
		activity.directionView.setText(CryptoUtil.formatAzimuth(fix.direction));
		MatchResultDog dog = DogApp.dogMatcher.matchDog((int) Math.round(fix.longitude * 100000),
				(int) Math.round(fix.latitude * 100000), fix.speed, fix.direction);
		activity.matchResult = dog;
		activity.cameraDistanceView.setText(dog == null ? "" : dog.distance + "米");
		activity.cameraPicView.setVisibility(dog == null ? View.INVISIBLE : View.VISIBLE);
		if (dog != null) {
			activity.cameraPicView.setImageResource(MarkerIconUtil.getMarkerIcon(dog.type, dog.speedLimit));
		}
		onSatellitesChanged(0, 0);
	}

	@Override
	public final void onSatellitesChanged(int count, int used) {
		if (activity.mainLayout != null) {
			activity.mainLayout.setScaleX(HudActivity.mirrored ? -1f : 1f);
		}
	}
}
