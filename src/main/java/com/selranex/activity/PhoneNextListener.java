/*
 * A blank number is refused with a toast; otherwise the register task asks the server to send an
 * SMS code.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Step 1: has the server send its SMS code to the phone.
 */
final class PhoneNextListener implements View.OnClickListener {
	final PhoneActivity activity;
	final EditText phoneEdit;

	PhoneNextListener(PhoneActivity activity, EditText phoneEdit) {
		this.activity = activity;
		this.phoneEdit = phoneEdit;
	}

	@Override
	public final void onClick(View v) {
		String phone = phoneEdit.getText().toString().trim();
		if (phone.length() == 0) {
			activity.showToast("请输入手机号");
		} else {
			// false marks a first send, so on success the callback opens step 2 rather than
			// restarting the countdown.
			PhoneActivity.startRegisterTask(activity, phone, false);
		}
	}
}
