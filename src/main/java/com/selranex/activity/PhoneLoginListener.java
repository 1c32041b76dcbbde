/*
 * Phone and password are checked for emptiness in that order, each with its own toast, and valid
 * input is returned as an OK result before the screen finishes.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

/**
 * Step 4 (101): hands phone and password back to the caller, which signs in.
 */
final class PhoneLoginListener implements View.OnClickListener {
	final PhoneActivity activity;
	final EditText phoneEdit;
	final EditText passwordEdit;

	PhoneLoginListener(PhoneActivity activity, EditText phoneEdit, EditText passwordEdit) {
		this.activity = activity;
		this.phoneEdit = phoneEdit;
		this.passwordEdit = passwordEdit;
	}

	@Override
	public final void onClick(View v) {
		// Only the phone number is trimmed; the password is taken exactly as typed.
		String phone = phoneEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		if (phone.length() == 0) {
			activity.showToast("请输入手机号");
		} else if (password.length() == 0) {
			activity.showToast("请输入密码");
		} else {
			// The extras phoneNum and password use the same keys as the binding result of the
			// finish step.
			activity.setResult(Activity.RESULT_OK,
					new Intent().putExtra("phoneNum", phone).putExtra("password", password));
			activity.finish();
		}
	}
}
