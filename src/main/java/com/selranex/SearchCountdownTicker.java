/*
 * Counts down the continue-search label once per run; at zero it restarts the search with the same
 * steps as ResetSearchClickListener.
 */
package com.selranex;

import android.view.View;

import com.bimianweizhang.R;

final class SearchCountdownTicker implements Runnable {
	final SearchPollTask owner;
	
	SearchCountdownTicker(SearchPollTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Starting from 10, the label shows 10 down to 1 over ten runs. The eleventh run finds 0
		// and resets the count to 10.
		if (owner.activity.searchMaxSteps > 0) {
			String text = String.format("接着搜(%d)", owner.activity.searchMaxSteps);
			owner.activity.continueSearchButton.setText(text);
			--owner.activity.searchMaxSteps;
		} else {
			owner.activity.cancelSearchRetry();
			owner.activity.searchMaxSteps = 10;
			owner.activity.continueSearchButton.setVisibility(View.GONE);
			owner.activity.marqueeView.reset();
			owner.activity.searchStep = 0;
			owner.activity.searchSatellitesText.setText(R.string.search_satellites);
			owner.activity.userLocationInfo.setText(R.string.user_location_info_1);
			owner.activity.startSearchTimeout();
		}
	}
	
}
