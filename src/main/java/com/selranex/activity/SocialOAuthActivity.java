package com.selranex.activity;

import com.selranex.DogApp;
import com.tencent.tauth.d;
import com.weibo.sdk.android.b_2;

/**
 * A screen that can authorize the app with QQ or Sina Weibo; the open id goes to the callback, the
 * access token is stored.
 */
public class SocialOAuthActivity extends HeaderActivity {
	public interface OpenQQCallBack {
		void onOpenQQSuccess(String openid);
		void onOpenQQFailed(String message);
		void onOpenQQCanceled();
	}

	public interface SocialOauthCallBack {
		void onSocialOauthSuccess(String openId);
		void onSocialOauthFailed(String message);
		void onSocialOauthCanceled();
	}

	private OpenQQCallBack openQQCallBack = null;

	public final void setOpenQQCallBack(OpenQQCallBack callBack) {
		openQQCallBack = callBack;
	}

	/** QQ authorization; the outcome goes to the callback set by setOpenQQCallBack. */
	public final void openQQ() {
		DogApp.tencentInstance.login(this, "all", new d.Listener() {
			@Override
			public void onComplete(String openId, String accessToken, long expiresIn) {
				config.setTencentToken(accessToken);
				config.setTencentExpireTime(System.currentTimeMillis() + expiresIn * 1000);
				openQQCallBack.onOpenQQSuccess(openId);
			}

			@Override
			public void onError(String message) {
				openQQCallBack.onOpenQQFailed(message);
			}

			@Override
			public void onCancel() {
				openQQCallBack.onOpenQQCanceled();
			}
		});
	}

	public final void authorizeSina(final SocialOauthCallBack callBack) {
		DogApp.weiboAuth.authorize(this, new b_2.Listener() {
			@Override
			public void onComplete(String uid, String accessToken, long expiresIn) {
				config.setWeiboToken(accessToken);
				callBack.onSocialOauthSuccess(uid);
			}

			@Override
			public void onError(String message) {
				callBack.onSocialOauthFailed(message);
			}

			@Override
			public void onCancel() {
				callBack.onSocialOauthCanceled();
			}
		});
	}
}
