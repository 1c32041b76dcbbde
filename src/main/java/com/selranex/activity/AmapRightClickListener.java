/*
 * The right header button forwards to the screen's rightClickListener and does nothing when none
 * is set.
 */
package com.selranex.activity;

import android.view.View;

final class AmapRightClickListener implements View.OnClickListener {
	final AmapActivity activity;

	AmapRightClickListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.rightClickListener != null) {
			activity.rightClickListener.onClick(v);
		}
	}
}
