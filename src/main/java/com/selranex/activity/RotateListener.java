/*
 * While the direction control turns, its angle is shown as an azimuth in the direction label;
 * nothing is stored here.
 */
package com.selranex.activity;

import com.selranex.ui.RotateView;
import com.selranex.util.CryptoUtil;

final class RotateListener implements RotateView.OnRotateListener {
	final DogAddedActivity activity;

	RotateListener(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRotate(float angle) {
		activity.directionText.setText(CryptoUtil.formatAzimuth(angle));
	}
}
