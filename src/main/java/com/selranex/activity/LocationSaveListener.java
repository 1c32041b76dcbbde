/*
 * Shows the progress bar while the save task runs; on success the camera takes the server's place
 * name, its integer coordinates are rebuilt from the map coordinates, both states reset to 0, and
 * database, app data and markers are refreshed.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.db.DogDataManager;
import com.selranex.model.DogCategory;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskResult;
import com.selranex.task.TaskResultStatus;

import org.json.JSONObject;

/**
 * A moved camera is stored with its new place's name once the server names it, else goes back.
 */
final class LocationSaveListener implements ResultCallback {
	final DogAddedActivity activity;
	final DogCategory dog;

	LocationSaveListener(DogAddedActivity activity) {
		this.activity = activity;
		// The camera is captured at construction, so a later change of selection doesn't redirect
		// this result.
		this.dog = activity.selectedDog;
	}

	@Override
	public final void onTaskStart() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTaskResult(TaskResult result) {
		activity.progressBar.setVisibility(View.GONE);
		if (result.status != TaskResultStatus.OK) {
			// On failure the map coordinates are rebuilt from the integer ones, which change only
			// on success, so the camera returns to its old spot on the map.
			double[] pos = DogApp.coordConverter.getDistortionPos(dog.longi, dog.lati, 0);
			dog.longitude = (float) pos[0];
			dog.latitude = (float) pos[1];
			activity.showToast("位置保存失败：" + result.message);
			return;
		}
		// optString keeps the old detail when the response has no place.
		dog.detail = ((JSONObject) result.data).optString("place", dog.detail);
		// back to WGS-84 by one step of inverting the converter
		double[] shifted = DogApp.coordConverter.getDistortionPos(dog.longitude * 100000.0,
				dog.latitude * 100000.0, 0);
		// 2g − f(g) is one inverse step: if the converter adds 0.005 here, a map longitude of
		// 116.005 shifts to 116.010, and 2×116.005 − 116.010 gives 116.000, stored as 11600000.
		dog.longi = (int) Math.round((2 * dog.longitude - shifted[0]) * 100000);
		dog.lati = (int) Math.round((2 * dog.latitude - shifted[1]) * 100000);
		dog.syncState = 0;
		dog.checkState = 0;
		DogDataManager.update(dog);
		DogApp.applyUserData();
		activity.showDogMarkers(DogApp.dogCategories);
	}
}
