package com.selranex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the phone binding steps; AccountActivity binds what they return.
 */
final class BindPhoneClickListener implements View.OnClickListener {
	final AccountActivity activity;

	BindPhoneClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, PhoneActivity.class).putExtra("requestCode", 102), 102);
	}
}
