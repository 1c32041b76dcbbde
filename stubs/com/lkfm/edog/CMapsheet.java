// Stands in for the vendor's native engine (com.lkfm), which is not served: the built-in camera
// sheet. Making it loads the sheet the matcher reads besides the user's cameras.
package com.lkfm.edog;

import com.lkfm.model.MatchResultDog;

import java.util.ArrayList;

public class CMapsheet {
	static final ArrayList<MatchResultDog> cameras = new ArrayList<MatchResultDog>();

	public CMapsheet() {
		cameras.clear();
		// The 60 km/h camera, eastbound, on the road of assets/track/guideNavTrack.txt
		cameras.add(new MatchResultDog(39116, 1, 11640000, 3990800, 11, 60, 90));
	}
}
