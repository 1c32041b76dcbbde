package com.selranex.activity;

import android.view.View;

/**
 * Unbinds the bound QQ, else authorizes QQ and binds its open id.
 */
final class BindQqClickListener implements View.OnClickListener {
	final AccountActivity activity;

	BindQqClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String openId = activity.userInfo.getTencentOpenId();
		if (openId != null) {
			activity.unbind(4, openId);
			return;
		}
		activity.setOpenQQCallBack(new SocialOAuthActivity.OpenQQCallBack() {
			@Override
			public void onOpenQQSuccess(String openid) {
				BindTaskListener.bind(activity, 4, openid);
			}

			@Override
			public void onOpenQQFailed(String message) {
				activity.showToast("授权出错:" + message);
			}

			@Override
			public void onOpenQQCanceled() {
				activity.showToast("取消授权");
			}
		});
		activity.openQQ();
	}
}
