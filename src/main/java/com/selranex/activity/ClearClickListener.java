/*
 * Empties the stored push messages when clicked, then has the push screen reload its list, which
 * is now empty.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;

final class ClearClickListener implements View.OnClickListener {
	final PushActivity activity;

	ClearClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DogApp.pushDatabase.clear();
		activity.loadPushRecords();
	}
}
