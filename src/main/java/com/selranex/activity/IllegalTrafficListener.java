/*
 * Switch on means shown: the state is stored inverted as the hidden flag, and the app then
 * reapplies its type filter.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.selranex.ui.OnOffView;

final class IllegalTrafficListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	IllegalTrafficListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setIllegalHidden(!state);
		DogApp.applyTypeFilter();
	}
}
