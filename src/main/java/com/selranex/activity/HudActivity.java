/*
 * Heads-up display that adds a GpsTracker listener to GpsHelper for as long as the screen is open.
 * onCreate looks up the speed, direction, camera distance and camera picture views and keeps them
 * in package-visible fields, and the listener is built with this activity. One button flips a
 * static mirror flag and its label. The other removes the listener and closes the screen.
 */
package com.selranex.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.location.GpsHelper;
import com.selranex.location.GpsTracker;
import com.lkfm.model.MatchResultDog;

public class HudActivity extends BaseActivity implements View.OnClickListener {
	TextView speedView, directionView, cameraDistanceView;
	ImageView cameraPicView;
	/**
	 * Static, so the choice outlives this activity and is reused by the next HudActivity in the
	 * same process; true goes with the 正向 label, both here and in onCreate.
	 */
	static boolean mirrored = true;
	MatchResultDog matchResult;
	private Button mirrorSwitch;
	View mainLayout;
	/**
	 * Added to GpsHelper in onCreate and removed when the exit button is pressed or the screen is
	 * destroyed.
	 */
	private GpsTracker locationListener = new HudLocationListener(this);
	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hud_mirror_switch:
			if(mirrored){
				mirrorSwitch.setText("镜向");
				mirrored = false;
			}else{
				mirrorSwitch.setText("正向");
				mirrored = true;
			};
			// Only the flag and the label change here, so the main layout is redrawn to pick up
			// the new state.
			mainLayout.invalidate();
			break;
		case R.id.hud_exit:
			// GpsHelper is given the application context, not this activity, before the listener
			// is removed. onDestroy removes the same listener again after finish.
			GpsHelper.setContext(DogApp.appContext);
			GpsHelper.removeListener(locationListener);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_hud);
		GpsHelper.setContext(DogApp.appContext);
		GpsHelper.addListener(locationListener);
		mirrorSwitch = (Button)findViewById(R.id.hud_mirror_switch);
		mirrorSwitch.setText(mirrored ? "正向" : "镜向");
		mirrorSwitch.setOnClickListener(this);
		findViewById(R.id.hud_exit).setOnClickListener(this);
		speedView = (TextView) findViewById(R.id.hud_speed);
		// The speed text alone uses the LCD font loaded from the app's assets.
		speedView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/LCD.TTF"));
		directionView = (TextView) findViewById(R.id.hud_direction);
		cameraDistanceView = (TextView) findViewById(R.id.hud_camera_distance);
		cameraPicView = (ImageView) findViewById(R.id.hud_camera_pic);
		mainLayout = findViewById(R.id.hud_main_layout);
	}

	@Override
	protected void onDestroy() {
		GpsHelper.removeListener(locationListener);
		super.onDestroy();
	}
}
