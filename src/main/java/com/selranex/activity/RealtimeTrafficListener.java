/*
 * Stores the switch's new state as the realtime traffic setting of the preferences screen's
 * settings object.
 */
package com.selranex.activity;

import com.selranex.ui.OnOffView;

final class RealtimeTrafficListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	RealtimeTrafficListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setRealtimeTrafficEnabled(state);
	}
}
