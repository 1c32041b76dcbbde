/*
 * Stores the switch's new state as the keep light setting of the preferences screen's settings
 * object.
 */
package com.selranex.activity;

import com.selranex.ui.OnOffView;

final class KeepLightListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	KeepLightListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setKeepLightEnabled(state);
	}
}
