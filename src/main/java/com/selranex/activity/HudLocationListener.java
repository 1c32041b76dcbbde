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
 * The HUD's GPS listener: speed, direction and the camera ahead, mirrored while the switch says so.
 */
final class HudLocationListener extends GpsTracker {
	final HudActivity activity;

	HudLocationListener(HudActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		// HudActivity registers this before it binds its views; mainLayout is bound last.
		if (activity.mainLayout == null) {
			return;
		}
		MyLocation fix = new MyLocation(location);
		activity.speedView.setText(String.valueOf(fix.speed));
		activity.directionView.setText(CryptoUtil.formatAzimuth(fix.direction));
		MatchResultDog dog = DogApp.dogMatcher.matchDog((int) Math.round(fix.longitude * 100000),
				(int) Math.round(fix.latitude * 100000), fix.speed, fix.direction);
		activity.matchResult = dog;
		if (dog == null) {
			activity.cameraDistanceView.setText("");
			activity.cameraPicView.setVisibility(View.INVISIBLE);
		} else {
			activity.cameraDistanceView.setText(dog.distance + "米");
			activity.cameraPicView.setImageResource(MarkerIconUtil.getMarkerIcon(dog.type, dog.speedLimit));
			activity.cameraPicView.setVisibility(View.VISIBLE);
		}
		mirror();
	}

	@Override
	public final void onSatellitesChanged(int count, int used) {
		mirror();
	}

	/** A mirrored HUD is read in the windscreen: the layout is flipped left to right. */
	private void mirror() {
		if (activity.mainLayout != null) {
			activity.mainLayout.setScaleX(HudActivity.mirrored ? -1f : 1f);
		}
	}
}
