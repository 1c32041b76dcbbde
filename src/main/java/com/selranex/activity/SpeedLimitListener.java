/*
 * A switch turned on un-hides speed-limit cameras and turned off hides them, and DogApp then
 * re-applies its type filter.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.selranex.ui.OnOffView;

final class SpeedLimitListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	SpeedLimitListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setSpeedLimitHidden(!state);
		DogApp.applyTypeFilter();
	}
}
