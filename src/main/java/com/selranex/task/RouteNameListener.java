/*
 * Callbacks for a trip's name and for its address text.
 */
package com.selranex.task;

public interface RouteNameListener {
	void onRouteNameChanged(String name);

	void onAddrChanged(String name);
}
