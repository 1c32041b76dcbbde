/*
 * Stores the switch's new state as the push message setting of the preferences screen's settings
 * object.
 */
package com.selranex.activity;

import com.selranex.ui.OnOffView;

final class PushMsgListener implements OnOffView.OnChangeListener {
	final PreferActivity activity;

	PushMsgListener(PreferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onChange(OnOffView view, boolean state) {
		activity.settings.setPushMsgEnabled(state);
	}
}
