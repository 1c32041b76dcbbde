package com.selranex.model;

import com.lkfm.model.MatchResultDog;

/**
 * A report of a matched camera: the engine's grid id and index, its place (1e-5 degrees) and type.
 */
public class DogGroup {
	public long id;
	public int gridID, index, longi, lati, type, speedLimit, userId, status;
	public long time;

	public DogGroup() {
	}

	public DogGroup(MatchResultDog dog, int userId) {
		gridID = dog.gridID;
		index = dog.index;
		longi = dog.longi;
		lati = dog.lati;
		type = dog.type;
		speedLimit = dog.speedLimit;
		this.userId = userId;
		time = System.currentTimeMillis();
	}
}
