/*
 * Opens the question screen from the help screen on click; the help screen isn't finished, so it
 * stays beneath.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class HelpQuestionListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpQuestionListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, QuestionActivity.class));
	}
}
