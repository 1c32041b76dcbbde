/*
 * A blank code is refused with a toast; otherwise the code is kept on the activity and sent to be
 * checked with the number from step 1.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

/**
 * Step 2: has the server check the SMS code.
 */
final class PhoneValidateListener implements View.OnClickListener {
	final PhoneActivity activity;
	final EditText codeEdit;

	PhoneValidateListener(PhoneActivity activity, EditText codeEdit) {
		this.activity = activity;
		this.codeEdit = codeEdit;
	}

	@Override
	public final void onClick(View v) {
		String code = codeEdit.getText().toString().trim();
		if (code.length() == 0) {
			activity.showToast("请输入验证码");
		} else {
			activity.validateCode = code;
			PhoneActivity.startValidateTask(activity, activity.phoneNumber, code);
		}
	}
}
