/*
 * Settings page. initViews registers each of its seven menu rows with the activity itself as click
 * listener, and onClick dispatches on the view id. Most rows open another activity. The driving
 * row instead sends a "driving_simulation" broadcast and closes this page, and the feedback row
 * opens the Umeng feedback screen. Several rows also log an analytics event through MobclickAgent,
 * and onResume and onPause bracket the page for page tracking.
 */
package com.selranex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.util.CryptoUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

public class SetActivity extends HeaderActivity implements View.OnClickListener {

	@Override
	protected final void initViews() {
		super.initViews();

		setHeaderTitle(R.string.title_bbs);
		// The header's left button behaves like the system Back key.
		setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		findViewById(R.id.txt_prefer_set).setOnClickListener(this);
		findViewById(R.id.txt_account_binding).setOnClickListener(this);
		findViewById(R.id.txt_push).setOnClickListener(this);
		findViewById(R.id.txt_driving).setOnClickListener(this);
		findViewById(R.id.txt_funciton_help).setOnClickListener(this);
		findViewById(R.id.txt_feedback).setOnClickListener(this);
		findViewById(R.id.txt_about).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.txt_prefer_set: {
			intent = new Intent(this, PreferActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.txt_account_binding: {
			intent = new Intent(this, AccountActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "120");
			break;
		}
		case R.id.txt_push: {
			intent = new Intent(this, PushActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.txt_driving: {
			// The broadcast carries only its action string; finish closes the settings page right
			// after sending it.
			intent = new Intent("driving_simulation");
			sendBroadcast(intent);
			MobclickAgent.onEvent(this, "71");
			finish();
			break;
		}
		case R.id.txt_funciton_help: {
			intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "6");
			break;
		}
		case R.id.txt_feedback: {
			FeedbackAgent feedbackAgent = new FeedbackAgent(this);
			feedbackAgent.startFeedbackActivity();
			MobclickAgent.onEvent(this, "10");
			break;
		}
		case R.id.txt_about: {
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(this, "7");
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_set);
		initHeader();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume, so each visit to the page is tracked as one span.
		MobclickAgent.onPageEnd("SetActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		((TextView) findViewById(R.id.data_traffic_text)).setText("本次使用流量：" + CryptoUtil.format(DogApp.trafficBytes));
		MobclickAgent.onPageStart("SetActivity");
	}
}
