package com.selranex;

import android.location.Location;
import android.view.View;

import com.lkfm.model.MatchResultDog;
import com.selranex.route.TrackRecorder;
import com.selranex.location.GpsTracker;
import com.selranex.location.MyLocation;
import com.selranex.net.LocationStore;
import com.selranex.util.CryptoUtil;
import com.selranex.util.MarkerIconUtil;

/**
 * Home's GPS listener: the first fix ends the satellite search; every fix goes through the alert
 * path unless the driving demo feeds it.
 */
final class GpsCallback extends GpsTracker {
	final HomeActivity activity;

	GpsCallback(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationChanged(Location location) {
		activity.currentLocation = location;
		if (activity.firstRun) {
			activity.firstRun = false;
			activity.cancelSearchTimeout();
			activity.cancelSearchRetry();
			activity.marqueeView.stop();
			activity.marqueeView.setVisibility(View.GONE);
			activity.gpsInfoText.setVisibility(View.GONE);
			activity.searchStatusContainer.setVisibility(View.GONE);
			activity.speedContainer.setVisibility(View.VISIBLE);
			activity.gpsRunIcon.setSelected(true);
		}
		if (!HomeActivity.monitoring) {
			onFix(activity, new MyLocation(location));
		}
	}

	/** The speedometer's angle: -120 at 0 km/h, a degree per km/h up to 240. */
	static float speedAngle(float speed) {
		return Math.min(speed, 240f) - 120f;
	}

	/**
	 * One fix: speed and compass; the camera ahead with its icon and distance, spoken and recorded
	 * once, logged; overspeed against its limit.
	 */
	static void onFix(HomeActivity activity, MyLocation location) {
		LocationStore.getInstance().setLocation(location);
		activity.speed = location.speed;
		activity.speedText.setText(String.valueOf(location.speed));
		activity.compassCar.setAngle(-location.direction);
		if (activity.compassCar.getVisibility() == View.VISIBLE) {
			activity.compassDescript.setText(CryptoUtil.formatAzimuth(location.direction));
		}
		MatchResultDog dog = DogApp.dogMatcher.matchDog((int) Math.round(location.longitude * 100000),
				(int) Math.round(location.latitude * 100000), location.speed, location.direction);
		MatchResultDog last = activity.matchedDog;
		activity.matchedDog = dog;
		activity.monitorContainer.setVisibility(dog == null ? View.GONE : View.VISIBLE);
		boolean overspeed = dog != null && dog.speedLimit > 0 && location.speed > dog.speedLimit;
		if (dog != null) {
			if (last == null || last.gridID != dog.gridID || last.index != dog.index) {
				activity.alarmShown = false;
				activity.overspeedShown = false;
				TrackRecorder.getInstance(DogApp.appContext).addCamera(dog);
			}
			activity.dogImage.setImageResource(MarkerIconUtil.getMarkerIcon(dog.type, dog.speedLimit));
			activity.distanceText.setText(dog.distance + "米");
			if (!activity.alarmShown) {
				DogApp.dogSpeech.playDog(dog);
				HomeActivity.markAlarmShown(activity);
			}
			DogApp.logMatchResult(location, dog);
			if (overspeed && !activity.overspeedShown) {
				DogApp.dogSpeech.speak("您已超速，限速" + dog.speedLimit + "公里");
				HomeActivity.markOverspeedShown(activity);
			}
			activity.overspeedOdd.setLimitAngle(speedAngle(dog.speedLimit));
			activity.overspeedEven.setLimitAngle(speedAngle(dog.speedLimit));
		}
		// The two overspeed marks take turns, a fix each: the mark blinks.
		activity.speedLevel = overspeed ? activity.speedLevel + 1 : 0;
		activity.overspeedOdd.setVisibility(activity.speedLevel % 2 == 1 ? View.VISIBLE : View.GONE);
		activity.overspeedEven.setVisibility(overspeed && activity.speedLevel % 2 == 0 ? View.VISIBLE : View.GONE);
		activity.speedometer.setSelected(overspeed);
		activity.speedometerNum.setSelected(overspeed);
	}
}
