/*
 * Robolectric tests that feed HomeActivity simulated GPS fixes along latitude 39.908 and check the
 * camera alert on Home and on HudActivity, adding cameras with their refusals, signed-in upload of
 * additions and reports, the driving demo's ticks, and the matcher's heading and range rules. Each
 * test builds Home through home(), whose instance the @After hook needs to detach its GPS
 * listener. drive() advances the clock a second and then delivers a fix, so fixes arrive one
 * second apart.
 */
package com.selranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bimianweizhang.R;
import com.lkfm.edog.CDogMatcher;
import com.selranex.activity.HudActivity;
import com.selranex.activity.PreferActivity;
import com.selranex.activity.SetActivity;
import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.db.DogGroupStore;
import com.selranex.location.GpsHelper;
import com.selranex.task.TaskFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Camera alerts, adding and reporting cameras, the driving demo. */
@RunWith(RobolectricTestRunner.class)
public class AlertJobsTest {
	private HomeActivity home;

	private HomeActivity home() {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return home;
	}

	@After
	public void leaveGps() {
		// Detaches this test's activity from GpsHelper so later fixes do not reach it.
		GpsHelper.removeListener(home.gpsTracker);
	}

	/** A GPS fix a second after the last, heading east on latitude 39.908 (the sheet's camera: 116.4). */
	private static void drive(double lon, float kmh) {
		// Idling a second first keeps successive fixes a second apart on the simulated clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location l = new Location("gps");
		l.setLongitude(lon);
		l.setLatitude(39.908);
		// Location speed is in metres per second: 70 km/h gives about 19.44 m/s.
		l.setSpeed(kmh / 3.6f);
		// Bearing 90 is due east, so growing longitude moves toward the camera at 116.4.
		l.setBearing(90);
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
		shadowOf(lm).simulateLocation(l);
		// Runs what the delivery queued on the main looper before the test reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The add button, a type, then "添加" on each dialog that shows; the toast. */
	private String add(int type) {
		ShadowToast.reset();
		home.findViewById(R.id.btn_add_monitor).performClick();
		home.findViewById(type).performClick();
		AlertDialog d;
		// Each positive click may open another dialog, which becomes the latest; the loop ends
		// once the latest one has closed.
		while ((d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).isShowing()) {
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// ShadowToast.reset at the start means this is the toast from this add.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void alertOnApproachOnHomeAndHudWithTheTypeFilter() {
		home();
		HudActivity hud = Robolectric.buildActivity(HudActivity.class).setup().get();
		// Built and torn down before any fix arrives, so it must not show the speed.
		HudActivity left = Robolectric.buildActivity(HudActivity.class).setup().pause().stop().destroy().get();
		drive(116.395, 70);
		// At 116.396 the camera is 0.004 degrees east, about 342 m on this latitude.
		drive(116.396, 70);
		assertEquals("", text(left, R.id.hud_speed)); // left by back: no longer fed
		assertEquals("70", home.speedText.getText().toString());
		assertEquals(-50f, home.lastCompassAngle, 2);
		assertEquals("342米", home.distanceText.getText().toString());
		assertEquals(View.VISIBLE, home.monitorContainer.getVisibility());
		// Selected at 70 km/h and cleared at 50 below, so the state follows each fix's speed.
		assertTrue(home.speedometer.isSelected());
		assertEquals("342米", text(hud, R.id.hud_camera_distance));
		assertEquals("70", text(hud, R.id.hud_speed));
		// The HUD starts mirrored at scaleX -1; the switch undoes this, seen after the next fix as
		// 1.
		assertEquals(-1f, hud.findViewById(R.id.hud_main_layout).getScaleX(), 0);
		hud.findViewById(R.id.hud_mirror_switch).performClick();
		drive(116.397, 50);
		assertEquals(1f, hud.findViewById(R.id.hud_main_layout).getScaleX(), 0);
		assertTrue(!home.speedometer.isSelected());
		// Toggling the speed-limit switch filters this camera's type out, so the next fix clears
		// the alert on both screens.
		Robolectric.buildActivity(PreferActivity.class).setup().get().findViewById(R.id.onoff_speed_limit).performClick();
		drive(116.398, 50);
		assertEquals(View.GONE, home.monitorContainer.getVisibility());
		assertEquals("", text(hud, R.id.hud_camera_distance));
		hud.findViewById(R.id.hud_exit).performClick();
	}

	@Test
	public void addRefusedWithoutFixAndWithin50mElseStoredAndMatched() {
		home();
		// With no fix yet, the add is refused with the GPS toast.
		assertEquals("GPS信号不正常，无法添加!", add(R.id.container_dog_limit_60));
		drive(116.39, 40);
		add(R.id.container_dog_illegal);
		// 0.0003 degrees east is about 26 m, inside 50 m of the first camera, so the red-light add
		// is refused and only the type-21 camera is stored.
		drive(116.3903, 40);
		assertEquals("请不要重复上传！", add(R.id.container_dog_red_light));
		assertEquals(1, DogDataManager.getAllCategories().size());
		assertEquals(21, DogDataManager.getAllCategories().get(0).type);
		// 0.003 degrees west of the stored camera, about 256 m, heading east, so Home matches it
		// and shows the type-21 icon.
		drive(116.387, 50);
		assertEquals(0, home.matchedDog.gridID);
		assertEquals(R.drawable.icon_camera, shadowOf(home.dogImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void signedInAddAndReportAreStoredAndUploaded() throws Exception {
		Support.server();
		TaskFactory.getInstance().createLoginTask(4, "d", null, "qq1").execute();
		Support.waitFor(() -> AppConfig.isSignedIn());
		home();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		drive(116.39, 40);
		assertEquals("电子眼新增成功!", add(R.id.container_dog_limit_60));
		// waitFor keeps idling the looper until the stored addition reaches status 1.
		Support.waitFor(() -> DogDataManager.getAllCategories().get(0).status == 1);
		assertEquals(60, DogDataManager.getAllCategories().get(0).speedLimit);
		// About 171 m west of the added camera, giving Home a match for the report button.
		drive(116.388, 50);
		home.reportButton.performClick();
		assertEquals("电子眼举报成功!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, DogGroupStore.getAllGroups().get(0).gridID);
		Support.waitFor(() -> DogGroupStore.getAllGroups().get(0).status == 1);
	}

	@Test
	public void demoRunsToItsEndAndItsExitStopsIt() {
		home();
		// The driving entry in SetActivity starts the demo and sets the static monitoring flag.
		Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.txt_driving).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(HomeActivity.monitoring);
		// The real timer is cancelled and its task is run by hand, so each run() is exactly one
		// tick.
		home.reportTimer.cancel();
		ReportTickTask tick = new ReportTickTask(home);
		tick.run();
		assertEquals(View.VISIBLE, home.guideAddDogText.getVisibility());
		boolean overspeedHint = false;
		// Nine more ticks make ten; the overspeed hint may show on only some ticks, so it is OR-ed
		// across them.
		for (int i = 0; i < 9; i++) {
			tick.run();
			overspeedHint |= home.guideOverspeedText.getVisibility() == View.VISIBLE;
		}
		assertTrue(overspeedHint);
		assertEquals(View.VISIBLE, home.guideReportText.getVisibility());
		assertEquals(10, home.guideProgress.getProgress());
		assertEquals("电子眼新增成功!", add(R.id.container_dog_flow_spd));
		assertEquals(1, DogDataManager.getAllCategories().get(0).status);
		// Twenty more ticks run the demo to its end, clearing monitoring and hiding the guide.
		for (int i = 0; i < 20; i++) {
			tick.run();
		}
		assertTrue(!HomeActivity.monitoring);
		assertEquals(View.GONE, home.guideContainer.getVisibility());
		// A second demo is started and its timer cancelled; the exit button must end it at once
		// and null the timer.
		home.startDriving();
		home.reportTimer.cancel();
		home.guideExitButton.performClick();
		assertTrue(!HomeActivity.monitoring);
		assertNull(home.reportTimer);
		assertEquals(View.GONE, home.guideContainer.getVisibility());
	}

	@Test
	public void matcherTakesCamerasAheadInRangeOnTheHeadingOfTheirType() {
		home();
		CDogMatcher m = DogApp.dogMatcher;
		// Arguments are longitude and latitude times 100000, speed in km/h and heading; from
		// 116.395 heading east, the camera 0.005 degrees ahead is 427 m away.
		assertEquals(427, m.matchDog(11639500, 3990800, 50, 90).distance);
		assertNull(m.matchDog(11640100, 3990800, 50, 90)); // behind
		assertEquals(26, m.matchDog(11640030, 3990800, 50, 90).distance); // at it
		assertNull(m.matchDog(11639500, 3990800, 50, 270)); // facing away
		assertNull(m.matchDog(11640500, 3990800, 50, 270)); // it watches the other way
		assertNull(m.matchDog(11639500, 3991300, 80, 90)); // off the heading
		// 116.391 is 769 m away: out of range at 50 km/h but in range at 80, so the range grows
		// with speed.
		assertNull(m.matchDog(11639100, 3990800, 50, 90)); // out of range at 50 km/h
		assertEquals(769, m.matchDog(11639100, 3990800, 80, 90).distance);
		// Hiding the speed-limit type and reapplying the filter drops the camera that matched
		// first.
		AppConfig.getInstance().setSpeedLimitHidden(true);
		DogApp.applyTypeFilter();
		assertNull(m.matchDog(11639500, 3990800, 50, 90));
	}
}
