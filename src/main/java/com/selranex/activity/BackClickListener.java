package com.selranex.activity;

import android.view.View;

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
