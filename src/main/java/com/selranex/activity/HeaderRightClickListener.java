package com.selranex.activity;

import android.view.View;

/**
 * The header's right button: the screen's own listener, if it set one.
 */
final class HeaderRightClickListener implements View.OnClickListener {
	final HeaderActivity activity;

	HeaderRightClickListener(HeaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.rightClickListener != null) {
			activity.rightClickListener.onClick(v);
		}
	}
}
