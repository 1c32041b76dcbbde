package com.selranex.activity;

import android.view.View;

/**
 * Sends the SMS code again once the countdown has ended.
 */
final class ResendListener implements View.OnClickListener {
	final PhoneActivity activity;

	ResendListener(PhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PhoneActivity.startRegisterTask(activity, activity.phoneNumber, true);
	}
}
