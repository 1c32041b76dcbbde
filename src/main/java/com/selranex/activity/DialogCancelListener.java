/*
 * Cancelling the map screen's dialog removes managed dialog 0, so the activity builds it afresh
 * the next time it is shown.
 */
package com.selranex.activity;

import android.content.DialogInterface;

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
