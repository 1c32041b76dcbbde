/*
 * Closes PushActivity through its finishWithTransition rather than a plain finish.
 */
package com.selranex.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final PushActivity activity;

	BackClickListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finishWithTransition();
	}
}
