/*
 * Shows the progress bar while the fetch runs; an OK result is merged into the app's camera list
 * and database, then the app's user data is reapplied, the map is fitted to all cameras and the
 * count is toasted.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.db.DogDataManager;
import com.selranex.model.DogCategory;
import com.selranex.task.ResultCallback;
import com.selranex.task.TaskResult;
import com.selranex.task.TaskResultStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's cameras from "dog/mine" replace the stored ones of the same recordId, or are added.
 */
final class MyDogsTaskListener implements ResultCallback {
	final DogAddedActivity activity;

	MyDogsTaskListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTaskStart() {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTaskResult(TaskResult result) {
		activity.progressBar.setVisibility(View.GONE);
		// Only FAILED shows the message; any other non-OK status ends silently.
		if (result.status == TaskResultStatus.FAILED) {
			activity.showToast(result.message);
		}
		if (result.status != TaskResultStatus.OK) {
			return;
		}
		JSONArray items = ((JSONObject) result.data).optJSONArray("Items");
		// The list may not exist yet; it is created so merged items have somewhere to go.
		if (DogApp.dogCategories == null) {
			DogApp.dogCategories = new ArrayList<DogCategory>();
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			DogCategory dog = null;
			// The scan doesn't stop at a match, so with duplicate recordIds the last matching
			// entry is the one updated.
			for (DogCategory c : DogApp.dogCategories) {
				if (item.optString("recordId").equals(c.recordId)) {
					dog = c;
				}
			}
			if (dog == null) {
				dog = new DogCategory();
				dog.recordId = item.optString("recordId");
				// A new camera's time is when it was first merged here; an existing camera keeps
				// its time.
				dog.time = System.currentTimeMillis();
				DogApp.dogCategories.add(dog);
			}
			dog.type = item.optInt("type");
			dog.speedLimit = item.optInt("speedLimit");
			dog.longi = item.optInt("longi");
			dog.lati = item.optInt("lati");
			dog.azimuth = item.optInt("azimuth");
			dog.detail = item.optString("detail");
			dog.status = 1;
			// A positive id means the row is already in the database; otherwise it is inserted.
			if (dog.id > 0) {
				DogDataManager.update(dog);
			} else {
				DogDataManager.insert(dog);
			}
		}
		DogApp.applyUserData();
		activity.focusOnDogs(DogApp.dogCategories);
		activity.showToast("已同步" + items.length() + "个电子眼");
	}
}
