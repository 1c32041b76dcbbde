/*
 * Turns a tap in the add-camera panel into a chosen camera type. Each of twelve container views
 * maps to a type code and an icon, and the code is stored on HomeActivity.reportType before the
 * panel closes. Any other view closes the panel and reports a cancelled add to analytics instead.
 * The first successful choice shows a confirm dialog built from the add_tips layout and marks the
 * tip as shown in AppConfig, so later choices go straight to HomeActivity.popConfirmView.
 */
package com.selranex;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class CameraTypeClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	CameraTypeClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Both values stay 0 only on the fallback branch, which returns before either is read.
		int iconRes = 0;
		int addType = 0;
		
		if (v.getId() == R.id.container_dog_red_light) {
			addType = 1;
			iconRes = R.drawable.icon_traffic_light;
		} else if (v.getId() == R.id.container_dog_illegal) {
			addType = 2;
			iconRes = R.drawable.icon_camera;
		} else if (v.getId() == R.id.container_dog_flow_spd) {
			addType = 3;
			iconRes = R.drawable.icon_flow_spd;
		} else if (v.getId() == R.id.container_dog_limit_40) {
			addType = 4;
			iconRes = R.drawable.icon_spd_40;
		} else if (v.getId() == R.id.container_dog_limit_50) {
			addType = 5;
			iconRes = R.drawable.icon_spd_50;
		} else if (v.getId() == R.id.container_dog_limit_60) {
			addType = 6;
			iconRes = R.drawable.icon_spd_60;
		} else if (v.getId() == R.id.container_dog_limit_70) {
			addType = 7;
			iconRes = R.drawable.icon_spd_70;
		} else if (v.getId() == R.id.container_dog_limit_80) {
			addType = 8;
			iconRes = R.drawable.icon_spd_80;
		} else if (v.getId() == R.id.container_dog_limit_90) {
			addType = 9;
			iconRes = R.drawable.icon_spd_90;
		} else if (v.getId() == R.id.container_dog_limit_100) {
			addType = 10;
			iconRes = R.drawable.icon_spd_100;
		} else if (v.getId() == R.id.container_dog_limit_110) {
			addType = 11;
			iconRes = R.drawable.icon_spd_110;
		} else if (v.getId() == R.id.container_dog_limit_120) {
			addType = 12;
			iconRes = R.drawable.icon_spd_120;
		} else {
			// click outside the type buttons: close the panel without adding
			activity.hideAddDogView();
			MobclickAgent.onEvent(activity, "9");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("state", "false");
			MobclickAgent.onEvent(activity, "2", params);
			return;
		}
		
		// The code is kept on the activity because neither popConfirmView nor the dialog listeners
		// receive it as an argument.
		activity.reportType = addType;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("camera", String.valueOf(addType));
		MobclickAgent.onEvent(activity, "23", params);
		activity.hideAddDogView();
		
		AppConfig config = AppConfig.getInstance();
		// On the first pass the dialog shows the icon picked above. The flag is set right after
		// show, so the dialog appears only as long as AppConfig has not stored the flag.
		if (config.isAddTipShown()) {
			activity.popConfirmView();
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle("提示");
			View view = activity.getLayoutInflater().inflate(R.layout.add_tips,
					(ViewGroup) activity.findViewById(R.id.dialog));
			
			( (ImageView) view.findViewById(R.id.camera_type) ).setImageResource(iconRes);
			
			dialog.setView(view);
			dialog.setTitle("确认添加电子眼");
			dialog.setPositiveButton("添加", new AddConfirmListener(this));
			dialog.setNegativeButton("取消", new AddCancelListener(this));
			dialog.show();
			config.markAddTipShown();
		}
	}
	
}
