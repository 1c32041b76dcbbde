/*
 * The left header button runs whatever listener the screen put in leftClickListener; with none
 * set, it acts like the back key.
 */
package com.selranex.activity;

import android.view.View;

final class AmapLeftClickListener implements View.OnClickListener {
	final AmapActivity activity;

	AmapLeftClickListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.leftClickListener != null) {
			activity.leftClickListener.onClick(v);
		} else {
			activity.onBackPressed();
		}
	}
}
