/*
 * Wraps a track point, dividing its 1e-5-degree integer coordinates by 100000 on each read.
 */
package com.selranex.route;

import com.lkfm.route.RtGPSPt;

/**
 * A recorded point in degrees.
 */
public class Pos {
	private final RtGPSPt pt;

	public Pos(RtGPSPt pt) {
		this.pt = pt;
	}

	public double getLt() {
		return pt.lati / 100000.0;
	}

	public double getLn() {
		return pt.longi / 100000.0;
	}
}
