/*
 * Static page that sets the page_usage layout, builds the header and titles it with the usage
 * string.
 */
package com.selranex.activity;

import android.os.Bundle;

import com.bimianweizhang.R;

public class UsageActivity extends HeaderActivity {

	@Override
	protected final void initViews() {
		super.initViews();
		setHeaderTitle(R.string.usage);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_usage);
		initHeader();
		initViews();
	}

}
