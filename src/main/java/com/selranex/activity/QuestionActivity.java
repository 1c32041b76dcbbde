/*
 * Static question screen: it inflates page_question, builds the shared header and sets the title
 * to the question string.
 */
package com.selranex.activity;

import android.os.Bundle;

import com.bimianweizhang.R;

public class QuestionActivity extends HeaderActivity {
	@Override
	protected final void initViews() {
		super.initViews();
		setTitle(R.string.question);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_question);
		initHeader();
		initViews();
	}
}
