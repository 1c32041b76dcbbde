package com.selranex;

import android.content.DialogInterface;

/**
 * The tip dialog's "添加": goes on to the confirm step.
 */
final class AddConfirmListener implements DialogInterface.OnClickListener {
	final CameraTypeClickListener owner;

	AddConfirmListener(CameraTypeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.popConfirmView();
	}
}
