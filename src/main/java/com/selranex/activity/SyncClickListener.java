/*
 * A click hands control to DogAddedActivity.downloadMyDogs; nothing else happens here.
 */
package com.selranex.activity;

import android.view.View;

final class SyncClickListener implements View.OnClickListener {
	final DogAddedActivity activity;

	SyncClickListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.downloadMyDogs();
	}
}
