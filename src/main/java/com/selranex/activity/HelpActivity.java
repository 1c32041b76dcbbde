/*
 * Help screen: the header is built, then the title becomes the help string, with an extra suffix
 * when DogApp.isSpeechReady is set, and two text entries get listeners that are handed this
 * activity.
 */
package com.selranex.activity;

import android.os.Bundle;

import com.bimianweizhang.R;
import com.selranex.DogApp;

public class HelpActivity extends HeaderActivity {
	@Override
	protected final void initViews() {
		super.initViews();
		if (DogApp.isSpeechReady)
			setTitle(getString(R.string.help) + "(内部版本)");
		else
			setTitle(R.string.help);
		
		// Both listeners take this activity, so the two entries can act from it when tapped.
		findViewById(R.id.txt_usage).setOnClickListener(new HelpUsageListener(this));
		findViewById(R.id.txt_question).setOnClickListener(new HelpQuestionListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_help);
		initHeader();
		initViews();
	}
}
