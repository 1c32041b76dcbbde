/*
 * Start-up page that either offers login or moves on to the home screen. initViews picks a
 * channel-specific launch logo, then checks the app config. When login is enabled and no account
 * is stored, it wires the QQ, Sina, phone, register and try-out entries. Otherwise it hides them,
 * shows an optional splash ad and posts a delayed jump to HomeActivity. Social sign-ins and the
 * phone screen's result all end in login, which runs one login task at a time and opens
 * HomeActivity on success; onDestroy removes the pending jump.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.HomeActivity;
import com.selranex.config.AppConfig;
import com.selranex.util.AppInfo;
import com.selranex.util.CryptoUtil;
import com.selranex.task.ApiTask;
import com.selranex.task.ImageTask;
import com.selranex.task.OnTaskListener;
import com.selranex.task.TaskFactory;
import com.selranex.task.TaskResult;

/**
 * 启动页
 */
public class SplashActivity extends SocialOAuthActivity {

	/**
	 * Tag passed with the log message when a login is already running.
	 */
	public static final String TAG = SplashActivity.class.getName();

	/**
	 * Each flag enables its launch-logo branch in initViews, but only together with a matching
	 * channel string.
	 */
	public static boolean is360Channel = false;
	public static boolean isWandoujiaChannel = false;
	public static boolean isAndroidMarketChannel = false;
	public static boolean is91Channel = false;
	public static boolean isBaiduChannel = false;

	/**
	 * The same handler carries the delayed jump, so onDestroy can cancel it.
	 */
	Handler handler = new Handler();

	private ApiTask loginTask = null;
	ProgressDialog progressDialog = null;

	/**
	 * A call made while the previous task is still running is logged and ignored. Otherwise
	 * TaskFactory builds a new task with the given type and credentials, and success opens
	 * HomeActivity and finishes this page.
	 */
	final void login(int type, String uName, String pwd, String unionId) {
		if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
			com.sina.weibo.sdk.a.a.c(TAG, "loginTask is already running");
		} else {
			loginTask = TaskFactory.getInstance().createLoginTask(type, uName, pwd, unionId);
			loginTask.setResultCallback(new OnTaskListener() {

				@Override
				public void onTaskStart() {
					showToast("正在登录…");
				}

				@Override
				public void onTaskSuccess(TaskResult result) {
					showToast("登录成功");
					startActivity(new Intent(SplashActivity.this, HomeActivity.class));
					finish();
				}

				@Override
				public void onTaskFailed(TaskResult result) {
					showToast("登录失败，请稍后重试");
				}

				@Override
				public void onTaskCancelled(TaskResult result) {

				}

			});
			loginTask.execute();
		}
	}

	@Override
	protected final void initViews() {
		super.initViews();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("请稍后…");

		String cn = AppInfo.getChannel(DogApp.appContext);
		// Branches are tried in order, and the first one whose flag is set and whose channel name
		// matches wins. With no match, the first-publish container is hidden.
		if (is360Channel && "360open".equals(cn)) {
			// 360首发
			findViewById(R.id.container_first_publish).setVisibility(View.VISIBLE);
			findViewById(R.id.img_logo_starting).setBackgroundResource(R.drawable.logo_360);
			((TextView) findViewById(R.id.txt_starting)).setText("360独家首发");
		} else if (isAndroidMarketChannel && "androidmarket".equals(cn)) {
			// 安卓市场首发
			findViewById(R.id.container_first_publish).setVisibility(View.VISIBLE);
			findViewById(R.id.img_logo_starting).setBackgroundResource(R.drawable.logo_androidmarket);
		} else if (isWandoujiaChannel && "wandoujia".equals(cn)) {
			// 豌豆荚首发
			findViewById(R.id.img_logo_wandoujia).setVisibility(View.VISIBLE);
		} else if (is91Channel && "91zhushou".equals(cn)) {
			// 91首发
			findViewById(R.id.img_logo_91).setVisibility(View.VISIBLE);
		} else if (isBaiduChannel && "baidu".equals(cn)) {
			findViewById(R.id.container_first_publish).setVisibility(View.VISIBLE);
			findViewById(R.id.img_logo_starting).setBackgroundResource(R.drawable.logo_baidu_market);
		} else {
			findViewById(R.id.container_first_publish).setVisibility(View.GONE);
		}

		// The login options appear only when login is enabled and no account is saved.
		if (AppConfig.getInstance().isLoginEnabled() && AppConfig.getInstance().getLoginAccount() == null) {
			// 显示登录页
			setOpenQQCallBack(new OpenQQCallBack() {

				@Override
				public void onOpenQQSuccess(String openid) {
					// The progress dialog shown before each authorization is dismissed in each of
					// the three outcomes.
					progressDialog.dismiss();
					login(4, null, null, openid);
				}

				@Override
				public void onOpenQQFailed(String message) {
					showToast("授权出错:" + message);
					progressDialog.dismiss();
				}

				@Override
				public void onOpenQQCanceled() {
					progressDialog.dismiss();
					showToast("取消授权");

				}
			});

			findViewById(R.id.container_sina_login).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					progressDialog.show();
					authorizeSina(new SocialOauthCallBack() {

						@Override
						public void onSocialOauthSuccess(String openId) {
							progressDialog.dismiss();
							login(8, null, null, openId);
						}

						@Override
						public void onSocialOauthFailed(String message) {
							progressDialog.dismiss();
							showToast("授权出错");
						}

						@Override
						public void onSocialOauthCanceled() {
							progressDialog.dismiss();
							showToast("取消授权");
						}
					});
				}
			});
			findViewById(R.id.container_qq_login).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					progressDialog.show();
					openQQ();
				}
			});

			findViewById(R.id.container_phone_login).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The request code travels both as an extra and as the startActivityForResult
					// code; onActivityResult acts on 101 with the returned phone number and
					// password.
					startActivityForResult(new Intent(SplashActivity.this, PhoneActivity.class).putExtra("requestCode", 101), 101);
				}
			});

			findViewById(R.id.container_register).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivityForResult(new Intent(SplashActivity.this, PhoneActivity.class).putExtra("requestCode", 103), 102);
				}
			});

			findViewById(R.id.txt_tryout).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A result under code 103 that has RESULT_OK and data opens HomeActivity and
					// closes the splash page.
					startActivityForResult(new Intent(SplashActivity.this, HomeActivity.class), 103);
				}
			});
		} else {
			// gone
			findViewById(R.id.container_login).setVisibility(View.GONE);
			findViewById(R.id.txt_tryout).setVisibility(View.GONE);
			final String adImageUrl = AppConfig.getInstance().getSplashAdUrl();
			if (adImageUrl != null) {
				// The image returned by loadImage is shown at once, and the listener replaces it
				// when the download finishes.
				final ImageView adImage = (ImageView) findViewById(R.id.img_splash_ad);
				Bitmap adBitmap = DogApp.sessionStore.loadImage(adImageUrl, new ImageTask.OnImageTaskListener() {

					@Override
					public void onImageStarted(String imageUrl) {
					}

					@Override
					public void onImageFinished(String imageUrl, Bitmap bitmap) {
						// A bitmap is applied only if it belongs to the same URL.
						if (bitmap != null && adImageUrl.equals(imageUrl)) {
							adImage.setImageBitmap(bitmap);
						}
					}

				});
				adImage.setImageBitmap(adBitmap);
			}
			// Leaves for HomeActivity after 1000 ms, whether or not the ad image has arrived,
			// unless the page is destroyed first.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startActivity(new Intent(SplashActivity.this, HomeActivity.class));
					finish();
				}

			}, 1000);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are ignored, even with RESULT_OK.
		if (data != null) {
			switch (requestCode) {
			case 101: { // 手机登录返回
				if (resultCode == RESULT_OK) {
					String phoneNo = data.getStringExtra("phoneNum");
					String pwd = data.getStringExtra("password");
					// The password goes through CryptoUtil.encode before it reaches the login
					// task.
					login(1, phoneNo, CryptoUtil.encode(pwd), null);
				}
				break;
			}
			case 103: { // 无登陆返回
				if (resultCode == RESULT_OK) {
					startActivity(new Intent(SplashActivity.this, HomeActivity.class));
					finish();
				}
				break;
			}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_splash);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// A user who leaves within the delay does not get HomeActivity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
