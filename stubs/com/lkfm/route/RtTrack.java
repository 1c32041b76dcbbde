// Stands in for the vendor's native engine (com.lkfm): the points of one route file.
package com.lkfm.route;

import java.util.ArrayList;

public class RtTrack {
	public int ptsNum;
	public ArrayList<RtGPSPt> ptList = new ArrayList<RtGPSPt>();
}
