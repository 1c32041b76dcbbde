/*
 * Restarts satellite search when tapped: it stops the retry, sets the countdown back to 10, hides
 * the continue button and restores the first-stage texts. searchStep is reset before
 * startSearchTimeout, so SatelliteSearchTicker counts the next timeout as the first.
 */
package com.selranex;

import android.view.View;

import com.bimianweizhang.R;

final class ResetSearchClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	ResetSearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.cancelSearchRetry();
		activity.searchMaxSteps = 10;
		activity.continueSearchButton.setVisibility(View.GONE);
		activity.marqueeView.reset();
		activity.searchStep = 0;
		activity.searchSatellitesText.setText(R.string.search_satellites);
		activity.userLocationInfo.setText(R.string.user_location_info_1);
		activity.startSearchTimeout();
	}
	
}
