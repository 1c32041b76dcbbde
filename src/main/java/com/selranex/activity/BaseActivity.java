package com.selranex.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bimianweizhang.R;
import com.selranex.config.AppConfig;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens: the layout is inflated into rootView, a frame that overlays can be
 * added to; contentLayout is the layout's container_content, where a screen adds its steps; a
 * title set by setTitle shows in the layout's header.
 */
public class BaseActivity extends Activity {
	protected ViewGroup rootView = null;
	protected ViewGroup contentLayout = null;
	protected AppConfig config = AppConfig.getInstance();

	@Override
	public void setContentView(int layoutResID) {
		rootView = new FrameLayout(this);
		LayoutInflater.from(this).inflate(layoutResID, rootView, true);
		super.setContentView(rootView);
		contentLayout = (ViewGroup) rootView.findViewById(R.id.container_content);
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		View header = findViewById(R.id.header_title);
		if (header instanceof TextView) {
			((TextView) header).setText(title);
		}
	}

	public void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	public void showToast(String text, int duration) {
		Toast.makeText(this, text, duration).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
