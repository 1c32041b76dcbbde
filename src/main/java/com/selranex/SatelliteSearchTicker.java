package com.selranex;

import com.bimianweizhang.R;

/**
 * Runs on each search timeout and uses searchStep to count them. The count is reset to 0 after the
 * second timeout, so a new search starts from the first hint.
 */
final class SatelliteSearchTicker implements Runnable {
	final SearchTimeoutTask owner;
	
	SatelliteSearchTicker(SearchTimeoutTask owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		++owner.activity.searchStep;
		if (owner.activity.searchStep == 1) {
			// first timeout: show the "still searching" hint and wait once more
			owner.activity.searchSatellitesText.setText(R.string.still_search_satellites);
			owner.activity.userLocationInfo.setText(R.string.user_location_info_2);
			owner.activity.startSearchTimeout();
		} else if (owner.activity.searchStep == 2) {
			// second timeout: stop waiting and tell the user no satellite was found
			owner.activity.cancelSearchTimeout();
			HomeActivity.onSearchFailed(owner.activity);
			owner.activity.searchStep = 0;
		}
	}
	
}
