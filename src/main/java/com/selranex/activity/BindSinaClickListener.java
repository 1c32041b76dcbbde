/*
 * One object is both the click handler and the Sina authorization callback: a click unbinds type 8
 * for the stored uid, or starts authorization with itself as callback, whose success binds the
 * returned id through BindTaskListener.
 */
package com.selranex.activity;

import android.view.View;

/**
 * Unbinds the bound Sina Weibo account, else authorizes it and binds its uid.
 */
final class BindSinaClickListener implements View.OnClickListener, SocialOAuthActivity.SocialOauthCallBack {
	final AccountActivity activity;

	BindSinaClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String uid = activity.userInfo.getWeiboUid();
		// A non-null uid means Sina Weibo is already bound, so the click unbinds instead.
		if (uid != null) {
			activity.unbind(8, uid);
		} else {
			activity.authorizeSina(this);
		}
	}

	@Override
	public final void onSocialOauthSuccess(String openId) {
		BindTaskListener.bind(activity, 8, openId);
	}

	@Override
	public final void onSocialOauthFailed(String message) {
		// On a failed authorization, only a toast with its message is shown and nothing is bound.
		activity.showToast("授权出错:" + message);
	}

	@Override
	public final void onSocialOauthCanceled() {
		activity.showToast("取消授权");
	}
}
