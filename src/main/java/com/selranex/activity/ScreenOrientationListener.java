/*
 * Stores the switch's new state as the landscape setting of the preferences screen's settings
 * object.
 */
package com.selranex.activity;

import com.selranex.ui.OnOffView;

final class ScreenOrientationListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	ScreenOrientationListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setLandscape(state);
	}
}
