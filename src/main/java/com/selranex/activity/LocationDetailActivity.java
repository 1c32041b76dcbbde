/*
 * Shows a satellite summary. The text is formatted once, when the views are built, from
 * GpsHelper's static satelliteCount and usedSatelliteCount. A GpsTracker listener built with this
 * activity is registered with GpsHelper only between onResume and onPause.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.location.GpsHelper;
import com.selranex.location.GpsTracker;

public class LocationDetailActivity extends HeaderActivity {
	TextView satelliteInfo = null;
	private GpsTracker locationListener = new LocationDetailListener(this);
	@Override
	protected final void initViews() {
		super.initViews();
		setTitle(R.string.location_detail);
		satelliteInfo = (TextView) findViewById(R.id.txt_satellite_info);
		// The counts are read as they stand at this moment; for example, 8 found and 5 used fill
		// the two %d slots in that order.
		String info = String.format("已搜索到%d颗卫星,其中%d颗可用", GpsHelper.satelliteCount, GpsHelper.usedSatelliteCount);
		satelliteInfo.setText(info);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_location_detail);
		initHeader();
		initViews();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// GpsHelper gets this activity as its context on every pause and resume, just before the
		// listener is removed or added.
		GpsHelper.setContext(this);
		GpsHelper.removeListener(this.locationListener);
	}
	@Override
	protected void onResume() {
		super.onResume();
		GpsHelper.setContext(this);
		GpsHelper.addListener(this.locationListener);
	}
}
