/*
 * An empty class with no fields or methods.
 */
package com.selranex.route;

public class Route {
}
