// Stands in for the vendor's native engine (com.lkfm): a recorded fix (1e-5 degrees, m/s, s).
package com.lkfm.route;

public class RtGPSPt {
	public int longi, lati;
	public float speed;
	public long time;
}
