package com.selranex.activity;

import android.view.View;

/**
 * The map screens' header left button: the screen's own listener, else back.
 */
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
