package com.selranex;

import android.content.DialogInterface;

/**
 * The tip dialog's "取消": closes it without adding.
 */
final class AddCancelListener implements DialogInterface.OnClickListener {
	final CameraTypeClickListener owner;

	AddCancelListener(CameraTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
