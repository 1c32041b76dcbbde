package com.selranex.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the nickname editor; the page shows the new name when it returns.
 */
final class NicknameClickListener implements View.OnClickListener {
	final AccountActivity activity;

	NicknameClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, ModifyActivity.class).putExtra("requestCode", 201));
	}
}
