package com.selranex.activity;

import android.view.View;

/**
 * The header's left button on the account page: refreshes the user's values from the server.
 */
final class RefreshListener implements View.OnClickListener {
	final AccountActivity activity;

	RefreshListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadUserInfo();
	}
}
