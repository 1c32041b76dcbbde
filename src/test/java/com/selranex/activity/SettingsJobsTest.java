/*
 * Robolectric tests for the settings, help and about pages, preference switches, push messages and
 * the recommend and browser pages. click opens whatever activity class the started intent names,
 * by reflection, so the tests can walk menus without knowing each target. Push messages are
 * delivered as the platform would, by broadcasting the push action to the app's own package and
 * idling the main looper. Some pages read data fetched from Support.server, so those tests start
 * the server and wait for the data before asserting.
 */
package com.selranex.activity;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.HomeActivity;
import com.selranex.Support;
import com.selranex.config.AppConfig;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The target class is resolved from the intent's component name and narrowed with asSubclass,
	 * so a non-activity target fails here.
	 */
	private static Activity click(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		return buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	private static CharSequence text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText();
	}

	@Test
	public void settingsEntriesOpenTheirScreens() throws Exception {
		// 1536 bytes is 1536 / 1024 = 1.5 KB, shown as 1.5K.
		DogApp.trafficBytes = 1536;
		Activity set = click(buildActivity(HomeActivity.class).setup().get(), R.id.btn_setting);
		assertEquals("设置", text(set, R.id.header_title));
		assertEquals("本次使用流量：1.5K", text(set, R.id.data_traffic_text));
		assertTrue(click(set, R.id.txt_prefer_set) instanceof PreferActivity);
		assertTrue(click(set, R.id.txt_account_binding) instanceof AccountActivity);
		assertTrue(click(set, R.id.txt_push) instanceof PushActivity);
		Activity help = click(set, R.id.txt_funciton_help);
		assertTrue(click(help, R.id.txt_usage) instanceof UsageActivity);
		assertTrue(click(help, R.id.txt_question) instanceof QuestionActivity);
		// The about page shows the user group from the startup data, so the server starts and the
		// test waits for that value before opening the page.
		Support.server();
		TaskFactory.getInstance().createStartupTask().execute();
		Support.waitFor(() -> !AppConfig.getInstance().getUserGroupQq().isEmpty());
		Activity about = click(set, R.id.txt_about);
		assertEquals("关于", text(about, R.id.header_title));
		assertTrue(text(about, R.id.txt_user_group_qq).toString().endsWith("\n20140601"));
		// Feedback starts no activity.
		set.findViewById(R.id.txt_feedback).performClick();
		assertNull(shadowOf(set).getNextStartedActivity());
		// Driving simulation is requested by broadcast, and the settings page closes itself.
		set.findViewById(R.id.txt_driving).performClick();
		assertEquals("driving_simulation", shadowOf(app).getBroadcastIntents().get(0).getAction());
		assertTrue(set.isFinishing());
	}

	@Test
	public void preferenceChangesSavedAndApplied() throws Exception {
		PreferActivity prefer = buildActivity(PreferActivity.class).setup().get();
		// the built-in speed camera 500 m ahead
		assertNotNull(DogApp.dogMatcher.matchDog(11639500, 3990800, 60, 90));
		// Hiding speed limits must also reach the matcher, which then no longer reports the camera
		// for the same fix.
		prefer.findViewById(R.id.onoff_speed_limit).performClick();
		assertTrue(AppConfig.getInstance().isSpeedLimitHidden());
		assertNull(DogApp.dogMatcher.matchDog(11639500, 3990800, 60, 90));
		prefer.findViewById(R.id.onoff_screen_orientation).performClick();
		// A newly built HomeActivity applies the saved orientation preference.
		assertEquals(4 /* sensor */, buildActivity(HomeActivity.class).setup().get().getRequestedOrientation());
	}

	/**
	 * Addressed to the app's own package; idling the main looper lets the receiver run before the
	 * caller asserts.
	 */
	private void push(String content) {
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
				.putExtra("content", content));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pushMessagesStoredListedCleared() throws Exception {
		NotificationManager n = app.getSystemService(NotificationManager.class);
		push("限行");
		// The page is opened with the intent saved in the notification's PendingIntent, as a tap
		// would open it.
		Intent open = shadowOf(shadowOf(n).getAllNotifications().get(0).contentIntent).getSavedIntent();
		ActivityController<PushActivity> c = buildActivity(PushActivity.class, open).setup();
		PushActivity page = c.get();
		// Opening the page clears the notification.
		assertEquals(0, shadowOf(n).size());
		push("拥堵");
		// Redelivering the intent reloads the list: the newest message comes first and unread, and
		// the earlier one is now marked read.
		c.newIntent(open);
		assertEquals("拥堵", page.pushItems.get(0).content);
		assertFalse(page.pushItems.get(0).read);
		assertTrue(page.pushItems.get(1).read);
		page.findViewById(R.id.header_right_btn).performClick();
		assertEquals(0, page.pushItems.size());
		// With push messages disabled, a new message is neither stored nor listed.
		AppConfig.getInstance().setPushMsgEnabled(false);
		push("x");
		page.loadPushRecords();
		assertEquals(0, page.listView.getAdapter().getCount());
		// With no running task recorded, back from the page opens HomeActivity.
		assertTrue(click(page, R.id.header_left_btn) instanceof HomeActivity);
		// app running: back only closes the page
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A task based on HomeActivity with two activities makes the app count as running.
		task.baseActivity = new ComponentName(app, HomeActivity.class);
		task.numActivities = 2;
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Arrays.asList(task));
		page.findViewById(R.id.header_left_btn).performClick();
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	private static WebView browse(Intent open) {
		return buildActivity(BrowserActivity.class, open).setup().get().findViewById(R.id.brower_webview);
	}

	@Test
	public void recommendListPromotionsAndBrowser() throws Exception {
		Support.server();
		RecommendActivity page = buildActivity(RecommendActivity.class).setup().get();
		Support.waitFor(() -> page.listData != null);
		assertEquals(3, page.listView.getAdapter().getCount());
		assertEquals("违章查询", page.listData.get(0).get("title"));
		// sessionToken is static, so it is reset in finally to keep it from leaking into later
		// tests.
		DogApp.sessionToken = "t";
		try {
			assertEquals(ApiTask.serverUrl() + "/promotions",
					shadowOf(buildActivity(RecommendActivity.class).setup().get().webView).getLastLoadedUrl());
		} finally {
			DogApp.sessionToken = null;
		}
		// An item click opens the browser at that item's appUrl.
		shadowOf(page.listView).performItemClick(0);
		Intent open = shadowOf(page).getNextStartedActivity();
		assertEquals(page.recommendItems.get(0).appUrl, shadowOf(browse(open)).getLastLoadedUrl());
		// With no active network, the browser loads nothing and shows the network-error toast.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertNull(shadowOf(browse(open)).getLastLoadedUrl());
		assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
	}
}
