package com.selranex.route;

import com.lkfm.route.RtGPSPt;

/**
 * A recorded point in degrees.
 */
public class Pos {
	private final double lt;
	private final double ln;

	public Pos(RtGPSPt pt) {
		lt = pt.lati / 100000.0;
		ln = pt.longi / 100000.0;
	}

	public double getLt() {
		return lt;
	}

	public double getLn() {
		return ln;
	}
}
