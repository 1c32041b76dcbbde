/*
 * User centre page linking to the user's added cameras, trip list, an optional market page and the
 * violation entry. initViews wires each row once. onResume refreshes the two counters each time
 * the page shows, from the size of DogApp.dogCategories and the dog count in AppConfig. The banner
 * is loaded from the configured URL: shown from cache first, then replaced when the download
 * finishes.
 */
package com.selranex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.task.ImageTask;
import com.selranex.config.AppConfig;
import com.selranex.util.AppInfo;

public class UserActivity extends HeaderActivity {

	private TextView myAddText = null;
	private TextView myDogText = null;

	/**
	 * Set to zero when DogApp.dogCategories is null.
	 */
	private int addCount = 0;

	@Override
	protected final void initViews() {
		super.initViews();

		setHeaderTitle(R.string.user_center);

		myAddText = (TextView) findViewById(R.id.txt_my_add);
		myDogText = (TextView) findViewById(R.id.txt_my_dog);

		findViewById(R.id.txt_my_add).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it;
				// Either way the map of the user's added cameras opens; it shows what is loaded.
				if (DogApp.dogCategories != null) {
					it = new Intent(UserActivity.this, DogAddedActivity.class);
				} else {
					it = new Intent(UserActivity.this, DogAddedActivity.class);
				}
				startActivity(it);
			}
		});
		final ImageView bannerImage = (ImageView) findViewById(R.id.img_banner);
		bannerImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(UserActivity.this, DogAddedActivity.class);
				// The banner opens the same activity with EXTRA_INDEX 0.
				it.putExtra(DogAddedActivity.EXTRA_INDEX, 0);
				startActivity(it);
			}
		});
		String bannerUrl = AppConfig.getInstance().getBannerUrl();
		if (bannerUrl != null) {
			Bitmap bitmap = DogApp.sessionStore.loadImage(bannerUrl, new ImageTask.OnImageTaskListener() {

				@Override
				public void onImageStarted(String imageUrl) {

				}

				@Override
				public void onImageFinished(String imageUrl, Bitmap imageBitmap) {
					// A failed download keeps whatever loadImage returned earlier.
					if (imageBitmap != null) {
						bannerImage.setImageBitmap(imageBitmap);
					}
				}
			});
			bannerImage.setImageBitmap(bitmap);
		}

		String channel = AppInfo.getChannel(DogApp.appContext);
		// The market entry is shown only for the "androidmarket" channel and opens
		// BrowserActivity.
		if ("androidmarket".equals(channel)) {
			findViewById(R.id.txt_android_market).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_android_market).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(UserActivity.this, BrowserActivity.class);
					startActivity(it);
				}
			});
		} else {
			findViewById(R.id.txt_android_market).setVisibility(View.GONE);
		}

		// 我的行车
		findViewById(R.id.txt_my_route).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(UserActivity.this, RouteActivity.class);
				startActivity(it);
			}
		});

		// 积分商城
		findViewById(R.id.txt_integral).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 违章记录
		if (AppConfig.getInstance().isViolationEnabled()) {
			// The violation row is visible only when the config enables it.
			findViewById(R.id.txt_violation).setVisibility(View.VISIBLE);
			findViewById(R.id.txt_violation).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} else {
			findViewById(R.id.txt_violation).setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_user);
		initHeader();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (DogApp.dogCategories != null) {
			addCount = DogApp.dogCategories.size();
		} else {
			addCount = 0;
		}
		int dogNum = AppConfig.getInstance().getDogNum();

		// With a title string T and 3 categories, the label reads T(3); the dog label has no
		// separator, so T and 5 give T5.
		String myAddTitle = String.format("%s(%d)", getResources().getString(R.string.my_add), addCount);
		String myDogNum = String.format("%s%d", getResources().getString(R.string.my_dog_num), dogNum);
		myAddText.setText(myAddTitle);
		myDogText.setText(myDogNum);
	}
}
