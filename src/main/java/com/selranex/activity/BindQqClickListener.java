/*
 * One object is both the click handler and the QQ authorization callback: a click unbinds type 4
 * for the stored open id, or registers itself and starts QQ authorization, whose success binds the
 * returned id through BindTaskListener.
 */
package com.selranex.activity;

import android.view.View;

/**
 * Unbinds the bound QQ, else authorizes QQ and binds its open id.
 */
final class BindQqClickListener implements View.OnClickListener, SocialOAuthActivity.OpenQQCallBack {
	final AccountActivity activity;

	BindQqClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String openId = activity.userInfo.getTencentOpenId();
		// A non-null open id means QQ is already bound, so the click unbinds instead.
		if (openId != null) {
			activity.unbind(4, openId);
		} else {
			activity.setOpenQQCallBack(this);
			activity.openQQ();
		}
	}

	@Override
	public final void onOpenQQSuccess(String openid) {
		BindTaskListener.bind(activity, 4, openid);
	}

	@Override
	public final void onOpenQQFailed(String message) {
		// On a failed authorization, only a toast with its message is shown and nothing is bound.
		activity.showToast("授权出错:" + message);
	}

	@Override
	public final void onOpenQQCanceled() {
		activity.showToast("取消授权");
	}
}
