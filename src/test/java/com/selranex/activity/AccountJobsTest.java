/*
 * Robolectric tests for signing in, registering, binding accounts and changing the nickname. Each
 * test starts the server through Support.server and keeps its handle so it can read the SMS code
 * sent to a phone. Screens are reached by clicking and building the activity named by the started
 * intent. A PhoneActivity result is handed back by calling the opener's onActivityResult with its
 * result intent, since the tests never finish PhoneActivity into its caller. The QQ and Weibo SDK
 * classes d and b_2 are primed with setNextResult or setNextError before the click that uses them.
 */
package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.HomeActivity;
import com.selranex.Support;
import com.selranex.config.AppConfig;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;
import com.selranex.util.CryptoUtil;
import com.tencent.tauth.d;
import com.weibo.sdk.android.b_2;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.DogServer;

/** Sign-in from the splash, registration, binding and nickname, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * The tests keep this handle for smsCode, which gives the code the server issued to a phone
	 * number.
	 */
	DogServer server;
	/**
	 * AppConfig is a singleton, so values a test sets here are the ones the activities read.
	 */
	AppConfig config;

	@Before
	public void setUp() throws Exception {
		server = Support.server();
		config = AppConfig.getInstance();
	}

	/**
	 * Click first, then take the intent that click queued; if the click started nothing, the next
	 * started intent is null.
	 */
	static <T extends Activity> T open(Activity from, int id, Class<T> type) {
		from.findViewById(id).performClick();
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/**
	 * Fills a field and presses a button, the way a user submits a form step.
	 */
	static void enter(Activity a, int edit, String text, int button) {
		((TextView) a.findViewById(edit)).setText(text);
		a.findViewById(button).performClick();
	}

	static void toast(String text) throws Exception {
		Support.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each poll takes one intent off the queue, so intents started before Home are dropped. The
	 * wait ends only when one of them names HomeActivity.
	 */
	static void homeOpens(Activity a) throws Exception {
		Support.waitFor(() -> {
			Intent next = shadowOf(a).getNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(HomeActivity.class.getName());
		});
	}

	/** Steps 1 and 2: empty phone refused, one SMS request at a time, resend after the countdown, wrong code refused. */
	PhoneActivity verify(PhoneActivity p, String phone) throws Exception {
		enter(p, R.id.edit_phone_num, "", R.id.btn_next);
		toast("请输入手机号");
		enter(p, R.id.edit_phone_num, phone, R.id.btn_next);
		// A second click on next while the request is pending must not replace the task, which
		// means only one SMS request is in flight.
		ApiTask running = p.registerTask;
		p.findViewById(R.id.btn_next).performClick();
		assertSame(running, p.registerTask);
		Support.waitFor(() -> p.resendButton != null);
		assertFalse(p.resendButton.isEnabled());
		// With the countdown at 1, a single run of CountdownTask finishes it and enables resend,
		// with no need to wait out real seconds.
		p.countdown = 1;
		new CountdownTask(p).run();
		Support.waitFor(p.resendButton::isEnabled);
		p.resendButton.performClick();
		Support.waitFor(() -> !p.resendButton.isEnabled());
		// Picks a code that is certain to be wrong: "0001" if the real code is "0000", otherwise
		// "0000".
		enter(p, R.id.edit_validate, server.smsCode(phone).equals("0000") ? "0001" : "0000", R.id.btn_next);
		toast("验证码错误");
		enter(p, R.id.edit_validate, server.smsCode(phone), R.id.btn_next);
		// The password field appears only once the code is accepted, which marks the move to step
		// 2.
		Support.waitFor(() -> p.findViewById(R.id.edit_password) != null);
		enter(p, R.id.edit_password, "", R.id.btn_finish);
		toast("请输入密码");
		return p;
	}

	/**
	 * Registration started from the splash must end signed in with the phone as the login account.
	 */
	@Test
	public void registrationSignsInAndOpensHome() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PhoneActivity p = verify(open(splash, R.id.container_register, PhoneActivity.class), "13800000001");
		enter(p, R.id.edit_password, "secret1", R.id.btn_finish);
		homeOpens(p);
		assertEquals("13800000001", config.getLoginAccount());
	}

	@Test
	public void splashSignInByPhoneQqSinaTryOutOrStoredAccount() throws Exception {
		// The account is set up straight through the API so that the splash login has an existing
		// phone account to use.
		ApiTask.post("register", Map.of("phone", "13800000002"));
		ApiTask.post("validate", Map.of("phone", "13800000002", "code", server.smsCode("13800000002")));
		ApiTask.post("login", Map.of("type", "1", "name", "13800000002", "pwd", CryptoUtil.encode("secret2")));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		PhoneActivity p = open(splash, R.id.container_phone_login, PhoneActivity.class);
		enter(p, R.id.edit_login_phone_num, "13800000002", R.id.btn_login);
		toast("请输入密码");
		enter(p, R.id.edit_login_phone_password, "wrong", R.id.btn_login);
		// Request code 101 hands PhoneActivity's result to the splash as a return to it would; the
		// wrong password leads to the login-failure toast.
		splash.onActivityResult(101, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		toast("登录失败，请稍后重试");
		enter(p, R.id.edit_login_phone_password, "secret2", R.id.btn_login);
		splash.onActivityResult(101, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		homeOpens(splash);
		assertEquals("13800000002", config.getLoginAccount());

		// With the stored account cleared, a new splash shows the login options again rather than
		// going on to Home.
		config.setLoginAccount(null);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.container_qq_login).performClick();
		// An unprimed QQ click ends as a cancelled authorisation.
		toast("取消授权");
		d.setNextResult("QQ-2", "token", 3600);
		splash.findViewById(R.id.container_qq_login).performClick();
		homeOpens(splash);
		assertEquals("QQ-2", config.getTencentOpenId());

		config.setLoginAccount(null);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		b_2.setNextError("denied");
		splash.findViewById(R.id.container_sina_login).performClick();
		toast("授权出错");
		b_2.setNextResult("WB-2", "token", 3600);
		splash.findViewById(R.id.container_sina_login).performClick();
		homeOpens(splash);
		assertEquals("WB-2", config.getWeiboUid());

		// The startup task brings a splash ad URL. With an account still stored, the login block
		// is hidden, the ad loads, and Home opens after one second.
		TaskFactory.getInstance().createStartupTask().execute();
		Support.waitFor(() -> config.getSplashAdUrl() != null);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.GONE, splash.findViewById(R.id.container_login).getVisibility());
		ImageView ad = splash.findViewById(R.id.img_splash_ad);
		Support.waitFor(() -> ad.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		homeOpens(splash);
		// A splash that is destroyed at once, as on back, must not start Home when the same second
		// passes.
		splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get(); // back
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(shadowOf(splash).getNextStartedActivity());

		config.setLoginAccount(null);
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.txt_tryout).performClick();
		homeOpens(splash);
	}

	/**
	 * A Weibo user binds a phone and QQ and then unbinds Weibo.
	 */
	@Test
	public void bindingPhoneAndQqAndUnbindingSina() throws Exception {
		b_2.setNextResult("WB-3", "token", 3600);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.container_sina_login).performClick();
		homeOpens(splash);
		AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
		PhoneActivity p = verify(open(a, R.id.btn_bind_phone, PhoneActivity.class), "13800000003");
		enter(p, R.id.edit_password, "secret3", R.id.btn_finish);
		// Request code 102 is how AccountActivity takes the bind result from PhoneActivity.
		a.onActivityResult(102, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		toast("绑定成功");
		// The middle four digits are masked: 13800000003 is shown as 138****0003.
		assertEquals("手机号(138****0003)", text(a, R.id.txt_phone));
		assertEquals(View.GONE, a.findViewById(R.id.btn_bind_phone).getVisibility());

		d.setNextResult("QQ-3", "token", 3600);
		a.findViewById(R.id.btn_bind_qq).performClick();
		Support.waitFor(() -> text(a, R.id.txt_qq).equals("QQ(QQ-3)"));
		// With Weibo bound, the same button unbinds it and reverts to the bind label.
		a.findViewById(R.id.btn_bind_sina).performClick();
		toast("已解除新浪微博绑定");
		assertEquals("新浪微博", text(a, R.id.txt_sina));
		assertEquals("绑定", text(a, R.id.btn_bind_sina));
	}

	@Test
	public void nicknameSavedOnServerAndShownOnResume() throws Exception {
		d.setNextResult("QQ-4", "token", 3600);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.findViewById(R.id.container_qq_login).performClick();
		homeOpens(splash);
		ActivityController<AccountActivity> c = Robolectric.buildActivity(AccountActivity.class).setup();
		ModifyActivity m = open(c.get(), R.id.container_nickname, ModifyActivity.class);
		// A single space counts as no nickname.
		enter(m, R.id.edit_nickname, " ", R.id.btn_save);
		toast("请输入昵称");
		enter(m, R.id.edit_nickname, "老司机", R.id.btn_save);
		// The page closes only after the save succeeds.
		Support.waitFor(m::isFinishing);
		// With the local nickname cleared, the value shown after resume has to come back from the
		// server.
		config.setNickname(null);
		c.pause().resume();
		Support.waitFor(() -> text(c.get(), R.id.txt_nickname).equals("老司机"));
	}
}
