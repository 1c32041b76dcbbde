package com.selranex.activity;

import android.view.View;

/**
 * The header's left button: the screen's own listener, else back.
 */
final class HeaderLeftClickListener implements View.OnClickListener {
	final HeaderActivity activity;

	HeaderLeftClickListener(HeaderActivity activity) {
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
