package com.selranex.activity;

import android.view.View;

/**
 * The push page's left header button: leaves through finishWithTransition.
 */
final class ItemClickListener implements View.OnClickListener {
	final PushActivity activity;
	
	ItemClickListener(PushActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finishWithTransition();
	}
}
