/*
 * The password is refused with a toast when empty; a binding request returns phone and password as
 * the result, and any other request code starts the login task.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * Step 3: the password. Binding (102) hands phone and password back to the caller; registration
 * signs in with them.
 */
final class PhoneFinishListener implements View.OnClickListener {
	final PhoneActivity activity;
	final EditText passwordEdit;

	PhoneFinishListener(PhoneActivity activity, EditText passwordEdit) {
		this.activity = activity;
		this.passwordEdit = passwordEdit;
	}

	@Override
	public final void onClick(View v) {
		// The password isn't trimmed, so spaces count as part of it.
		String password = passwordEdit.getText().toString();
		if (password.length() == 0) {
			activity.showToast("请输入密码");
		} else if (activity.requestCode == 102) {
			// phoneNumber is the number the register callback stored when the SMS code was sent.
			activity.setResult(Activity.RESULT_OK,
					new Intent().putExtra("phoneNum", activity.phoneNumber).putExtra("password", password));
			activity.finish();
		} else {
			PhoneActivity.startLoginTask(activity, activity.phoneNumber, password);
		}
	}
}
