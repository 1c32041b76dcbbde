/*
 * Reads the nickname, rejects an empty one with a toast, and otherwise runs the nickname task with
 * a progress-dialog callback.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.EditText;

import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;
import com.selranex.task.TaskResult;

/**
 * Saves the nickname on the server, which the task then stores, and closes the editor.
 */
final class ModifySaveListener implements View.OnClickListener {
	final ModifyActivity activity;
	final EditText nicknameEdit;

	ModifySaveListener(ModifyActivity activity, EditText nicknameEdit) {
		this.activity = activity;
		this.nicknameEdit = nicknameEdit;
	}

	@Override
	public final void onClick(View v) {
		// Trimming makes an entry of only spaces count as empty.
		String nickname = nicknameEdit.getText().toString().trim();
		if (nickname.length() == 0) {
			activity.showToast("请输入昵称");
			return;
		}
		ApiTask task = TaskFactory.getInstance().createNicknameTask(nickname);
		// This callback adds only success; the base class shows and dismisses the dialog and
		// toasts failures.
		task.setResultCallback(new ProgressTaskListener<ModifyActivity>(activity, activity.progressDialog) {
			@Override
			public void onTaskSuccess(TaskResult result) {
				activity.showToast("保存成功");
				activity.finish();
			}
		});
		task.execute();
	}
}
