package com.selranex;

import android.content.DialogInterface;

/** Finishing Home destroys it; its onDestroy shuts the app down. */
final class ExitClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;

	ExitClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
