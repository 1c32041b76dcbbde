package com.selranex.route;

/**
 * The route a detail screen shows; TrackActivity only holds and drops it.
 */
public class Route {
}
