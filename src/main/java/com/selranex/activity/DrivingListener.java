/*
 * Stores the switch's new state as the driving setting of the preferences screen's settings
 * object.
 */
package com.selranex.activity;

import com.selranex.ui.OnOffView;

final class DrivingListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	DrivingListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setDrivingEnabled(state);
	}
}
