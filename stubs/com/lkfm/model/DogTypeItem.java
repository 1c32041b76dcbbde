// Stands in for the vendor's native engine (com.lkfm), which is not served: a camera type as the
// matcher and the speech engine take it.
package com.lkfm.model;

public class DogTypeItem {
	/** priority: the higher, the earlier of two cameras as near is played. */
	public int mainType, subType, priority;
	public String name;
}
