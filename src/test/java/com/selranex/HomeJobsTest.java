/*
 * Robolectric tests of HomeActivity's start-up jobs: the GPS-off dialog and settings hand-off, the
 * satellite search with its timeout, countdown and retry, the first fix, the satellite counts,
 * login and record upload against the local server, leaving to the background and exiting, and the
 * user centre. Timer tasks such as SearchTimeoutTask and SearchPollTask are run by hand rather
 * than waited for. rotate() passes a configuration change to the activity to check that its state
 * holds.
 */
package com.selranex;

import static android.content.DialogInterface.*;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.res.Configuration;
import android.location.*;
import android.provider.Settings;
import android.view.View;
import android.widget.*;

import com.bimianweizhang.R;
import com.selranex.activity.*;
import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.location.MyLocation;
import com.selranex.model.DogCategory;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	Context app = RuntimeEnvironment.getApplication();
	LocationManager gps = app.getSystemService(LocationManager.class);
	ActivityController<HomeActivity> home;
	HomeActivity a;

	HomeActivity home() {
		// monitoring is static, so it is reset before each build to keep an earlier test's value
		// out.
		HomeActivity.monitoring = false;
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		return a = home.get();
	}

	@After
	public void stopTimers() {
		if (a != null) {
			// Cancels both search timers so pending ones do not run after the test.
			a.cancelSearchTimeout();
			a.cancelSearchRetry();
		}
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs what falls due; 0 runs only work already
		// due.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static String next(Activity a) {
		// getNextStartedActivity consumes the intent, so next and open each take one started
		// activity.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	static <T extends Activity> T open(Class<T> type, Activity from) {
		// Building from the started intent gives the new activity the same extras.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	static Dialog click(int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.getButton(button).performClick();
		idle(0);
		return d;
	}

	void fix(double lon, double lat) {
		Location l = new Location(GPS_PROVIDER);
		l.setLongitude(lon);
		l.setLatitude(lat);
		// 10 m/s, which Home shows as 36 km/h.
		l.setSpeed(10);
		shadowOf(gps).simulateLocation(l);
		idle(0);
	}

	void timeout() {
		new SearchTimeoutTask(a).run();
		idle(0);
	}

	void rotate() {
		home.configurationChange(new Configuration(a.getResources().getConfiguration()));
	}

	void searching() {
		assertTrue(shown(a, R.id.container_search_status) && a.marqueeView.isRunning());
		assertEquals("正在搜索卫星…", text(a, R.id.txt_serach_satellite));
		assertFalse(shown(a, R.id.btn_continue_search));
	}

	@Test
	public void gpsOffDialogThenOnStartsSearch() {
		// With the provider disabled, Home shows the GPS-off text and a dialog whose positive
		// button opens the location settings.
		shadowOf(gps).setProviderEnabled(GPS_PROVIDER, false);
		home();
		assertEquals("GPS没有打开！", text(a, R.id.text_gps_info));
		assertFalse(click(BUTTON_POSITIVE).isShowing());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
		// While GPS stays off, no search starts; once it is enabled, two more seconds start it.
		idle(3000);
		assertFalse(shown(a, R.id.container_search_status));
		shadowOf(gps).setProviderEnabled(GPS_PROVIDER, true);
		idle(2000);
		searching();
		stopTimers();
		// With no GPS provider at all, no dialog stays open and no search starts.
		shadowOf(gps).removeProvider(GPS_PROVIDER);
		home();
		assertEquals("手机没有GPS", text(a, R.id.text_gps_info));
		idle(2000);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(shown(a, R.id.container_search_status));
	}

	@Test
	public void searchFailsThenCountsDownAndRetries() {
		home();
		idle(1000);
		searching();
		// The first timeout shows the still-searching text; the second gives up, stops the marquee
		// and shows the continue button.
		timeout();
		assertEquals("仍在搜索卫星…", text(a, R.id.txt_serach_satellite));
		timeout();
		assertEquals("没有搜索到卫星", text(a, R.id.txt_serach_satellite));
		assertTrue(shown(a, R.id.btn_continue_search) && !a.marqueeView.isRunning());
		// Cancels the retry timer so only the loop below steps the countdown.
		a.cancelSearchRetry();
		rotate();
		assertEquals("没有搜索到卫星", text(a, R.id.txt_serach_satellite));
		String last = null;
		// Records each label before a poll run and stops when the button hides, so the last label
		// seen is the count of 1; 12 caps the loop.
		for (int i = 0; i < 12 && shown(a, R.id.btn_continue_search); i++) {
			last = text(a, R.id.btn_continue_search);
			new SearchPollTask(a).run();
			idle(0);
		}
		assertEquals("接着搜(1)", last);
		searching();
		timeout();
		timeout();
		// After two more timeouts, the continue button restarts the search without waiting.
		a.findViewById(R.id.btn_continue_search).performClick();
		searching();
	}

	@Test
	public void firstFixEndsSearch() {
		home();
		idle(1000);
		rotate();
		idle(1000);
		searching();
		// The first fix ends the search and shows the speed, and a later rotation keeps that
		// state.
		fix(116.4, 39.9);
		assertFalse(shown(a, R.id.container_search_status) || a.marqueeView.isRunning());
		assertTrue(shown(a, R.id.container_speed) && a.gpsRunIcon.isSelected());
		assertEquals("36", a.speedText.getText());
		rotate();
		assertTrue(shown(a, R.id.container_speed) && a.gpsRunIcon.isSelected());
	}

	@Test
	public void locationDetailCounts() {
		home().findViewById(R.id.btn_location_detail).performClick();
		Activity d = open(LocationDetailActivity.class, a);
		assertEquals("已搜索到0颗卫星,其中0颗可用", text(d, R.id.txt_satellite_info));
		GnssStatus.Builder b = new GnssStatus.Builder();
		for (int i = 1; i <= 5; i++) {
			// Five satellites, only the first three flagged as used in fix, so 5 are found and 3
			// are usable.
			b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 10, 10, true, true, i <= 3, false, 0, false, 0);
		}
		shadowOf(gps).simulateGnssStatus(b.build());
		idle(0);
		assertEquals("已搜索到5颗卫星,其中3颗可用", text(d, R.id.txt_satellite_info));
	}

	@Test
	public void signedInLoginLoadsRecords() throws Exception {
		Support.server();
		AppConfig.getInstance().setLoginAccount("13800000001");
		DogDataManager.insert(new DogCategory(new MyLocation(116.4, 39.9, 0, 0), "r1", 1, "x"));
		home();
		// With an account saved, starting Home brings the stored record to status 1; clearing the
		// token and sending a connectivity broadcast must then store a new token.
		Support.waitFor(() -> DogDataManager.getAllCategories().get(0).status == 1);
		AppConfig.getInstance().setSessionToken(null);
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Support.waitFor(() -> AppConfig.getInstance().getSessionToken() != null);
	}

	@Test
	public void backgroundCancelAndExit() {
		home();
		fix(113.3, 23.1);
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		a.onBackPressed();
		// The neutral button sends Home to the background with a notification that reopens it.
		click(BUTTON_NEUTRAL);
		assertEquals(HomeActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(DogApp.notificationId).contentIntent)
				.getSavedIntent().getComponent().getClassName());
		a.onBackPressed();
		// The negative button keeps Home open, and the positive one finishes it.
		assertFalse(click(BUTTON_NEGATIVE).isShowing() || a.isFinishing());
		a.onBackPressed();
		click(BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		// Destroying it calls System.exit(0) after saving the last fix and removing the
		// notification.
		assertEquals(0, Support.exitStatus(() -> home.pause().stop().destroy()));
		AppConfig c = AppConfig.getInstance();
		assertEquals("113.3,23.1", c.getLastLongitude() + "," + c.getLastLatitude());
		assertNull(shadowOf(nm).getNotification(DogApp.notificationId));
	}

	@Test
	public void userCentre() throws Exception {
		Support.server();
		DogDataManager.insert(new DogCategory(new MyLocation(116.4, 39.9, 0, 0), "r2", 1, "x"));
		// Loading the categories before Home lets the user centre count the stored record.
		DogApp.loadDogCategories();
		AppConfig.getInstance().setDogNum(4);
		home();
		idle(5000);
		Support.waitFor(() -> AppConfig.getInstance().getBannerUrl() != null);
		a.findViewById(R.id.btn_user_center).performClick();
		Activity u = open(UserActivity.class, a);
		assertEquals("我的添加(1)", text(u, R.id.txt_my_add));
		assertEquals("被采纳的电子眼：4", text(u, R.id.txt_my_dog));
		Support.waitFor(() -> ((ImageView) u.findViewById(R.id.img_banner)).getDrawable() != null);
		assertFalse(shown(u, R.id.txt_android_market));
		u.findViewById(R.id.txt_my_add).performClick();
		assertEquals(DogAddedActivity.class.getName(), next(u));
		u.findViewById(R.id.txt_my_route).performClick();
		assertEquals(RouteActivity.class.getName(), next(u));
		// getChannel reads this meta-data, so a user centre built after the change shows the
		// market entry that opens the browser.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("UMENG_CHANNEL", "androidmarket");
		Activity m = Robolectric.buildActivity(UserActivity.class).setup().get();
		m.findViewById(R.id.txt_android_market).performClick();
		assertEquals(BrowserActivity.class.getName(), next(m));
	}
}
