package com.selranex.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The satellite search's frames, one drawable id each, for a MarqueeView. */
public class SatelliteAdapter extends ArrayAdapter<Integer> {
	public SatelliteAdapter(Context context, List<Integer> frames) {
		super(context, 0, frames);
	}
}
