package com.selranex.activity;

import android.content.DialogInterface;

/**
 * The cancelled wait dialog is dropped, so the next one is built afresh.
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final AmapActivity activity;

	DialogCancelListener(AmapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.removeDialog(0);
	}
}
