/*
 * Preference screen of eight OnOffView switches. Each switch is set from a stored flag at startup
 * and then given its own listener class, built with this activity. Six switches read from
 * settings, which onCreate fills with AppConfig.getInstance() before initHeader and initViews. The
 * realtime traffic and screen orientation switches read from the inherited config field instead.
 */
package com.selranex.activity;

import android.os.Bundle;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.selranex.ui.OnOffView;

public class PreferActivity extends HeaderActivity {
	/**
	 * Null until onCreate assigns it, and initViews dereferences it, so the order in onCreate must
	 * be kept.
	 */
	AppConfig settings = null;
	
	@Override
	protected final void initViews() {
		super.initViews();
		setTitle(R.string.prefer);
		// State first, listener second: each switch is loaded from its stored flag, then wired to
		// its own listener.
		OnOffView onoff_red_light = (OnOffView) findViewById(R.id.onoff_red_light);
		onoff_red_light.setState(settings.isRedLightEnabled());
		onoff_red_light.setOnChangeListener(new RedLightListener(this));
		
		OnOffView onoff_speed_limit = (OnOffView) findViewById(R.id.onoff_speed_limit);
		onoff_speed_limit.setState(settings.isSpeedLimitEnabled());
		onoff_speed_limit.setOnChangeListener(new SpeedLimitListener(this));
		
		OnOffView onoff_illegal_traffic = (OnOffView) findViewById(R.id.onoff_illegal_traffic);
		onoff_illegal_traffic.setState(settings.isIllegalTrafficEnabled());
		onoff_illegal_traffic.setOnChangeListener(new IllegalTrafficListener(this));
		
		OnOffView onoff_driving = (OnOffView) findViewById(R.id.onoff_driving);
		onoff_driving.setState(settings.isDrivingEnabled());
		onoff_driving.setOnChangeListener(new DrivingListener(this));
		
		OnOffView onoff_keep_light = (OnOffView) findViewById(R.id.onoff_keep_light);
		onoff_keep_light.setState(settings.isKeepLightEnabled());
		onoff_keep_light.setOnChangeListener(new KeepLightListener(this));
		
		OnOffView onoff_realtime_traffic = (OnOffView) findViewById(R.id.onoff_realtime_traffic);
		// This switch and the next read from the inherited config rather than settings.
		onoff_realtime_traffic.setState(config.isRealtimeTrafficEnabled());
		onoff_realtime_traffic.setOnChangeListener(new RealtimeTrafficListener(this));
		
		OnOffView onoff_screen_orientation = (OnOffView) findViewById(R.id.onoff_screen_orientation);
		onoff_screen_orientation.setState(config.isScreenOrientationEnabled());
		onoff_screen_orientation.setOnChangeListener(new ScreenOrientationListener(this));
		
		OnOffView onoff_get_push_msg = (OnOffView) findViewById(R.id.onoff_get_push_msg);
		onoff_get_push_msg.setState(settings.isPushMsgEnabled());
		onoff_get_push_msg.setOnChangeListener(new PushMsgListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_preference);
		settings = AppConfig.getInstance();
		initHeader();
		initViews();
	}
}
