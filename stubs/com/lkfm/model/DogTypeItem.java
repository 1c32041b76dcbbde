// Stands in for the vendor's native engine (com.lkfm), which is not served: a camera type as the
// matcher and the speech engine take it.
package com.lkfm.model;

public class DogTypeItem {
	/** 1 red light, 2 illegal, 4 flow speed, 5 or 6 speed limit. */
	public int mainType;
	/** The type a camera carries: 1, 21, 141, 11, 26. */
	public int subType;
	/** The higher, the earlier it is played when two cameras are as near. */
	public int priority;
	public String name;
}
