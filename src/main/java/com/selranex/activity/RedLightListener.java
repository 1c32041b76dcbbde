/*
 * Switch on means shown: the state is stored inverted as the red light hidden flag, then the app
 * reapplies its type filter.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.selranex.ui.OnOffView;

final class RedLightListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	RedLightListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setRedLightHidden(!state);
		DogApp.applyTypeFilter();
	}
}
