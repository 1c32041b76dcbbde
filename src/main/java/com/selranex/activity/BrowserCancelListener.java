/*
 * Cancelling the dialog this listener is set on, for example with the back key, closes the whole
 * browser screen.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class BrowserCancelListener implements DialogInterface.OnCancelListener {
	final BrowserActivity activity;

	BrowserCancelListener(BrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
