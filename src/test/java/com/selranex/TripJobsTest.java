/*
 * Robolectric tests that drive the trip and camera screens end to end against the server started
 * by Support.server. Before each test, signIn runs a login task and waits for a session token, so
 * every test starts signed in. The tests feed simulated GPS fixes, write route part files
 * directly, or add a camera through ApiTask. They then walk from screen to screen by clicking a
 * view and building the activity from the intent that click started. Assertions cover list rows,
 * trip details, the share text, dialogs, toasts and the stored cameras.
 */
package com.selranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.autonavi.amap.mapcore.interfaces.IMarker;
import com.bimianweizhang.R;
import com.selranex.activity.DogAddedActivity;
import com.selranex.activity.RouteActivity;
import com.selranex.activity.TrackActivity;
import com.selranex.activity.UserActivity;
import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {
	/**
	 * setup() takes the activity through create, start and resume, so its views and listeners are
	 * ready before the test touches them.
	 */
	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * getNextStartedActivity takes the intent off the started-activity queue, so each click is
	 * matched to the screen it opened.
	 */
	private static <T extends Activity> T next(Activity from, int clicked, Class<T> type) {
		from.findViewById(clicked).performClick();
		return open(type, shadowOf(from).getNextStartedActivity());
	}

	/**
	 * Every text is followed by a space, so two ids give "324m 00:00:19 ", and the expected
	 * strings in the tests end with a space.
	 */
	private static String text(View v, int... ids) {
		String s = "";
		for (int id : ids) {
			s += ((TextView) v.findViewById(id)).getText() + " ";
		}
		return s;
	}

	/**
	 * Polls through Support.waitFor because toasts raised after background work appear later than
	 * the click that caused them.
	 */
	private static void toast(String s) throws Exception {
		Support.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The login task runs asynchronously, so the test waits until AppConfig holds a session token
	 * before any test body runs.
	 */
	@Before
	public void signIn() throws Exception {
		Support.server();
		TaskFactory.getInstance().createLoginTask(2, "d1", null, null).execute();
		Support.waitFor(() -> AppConfig.getInstance().getSessionToken() != null);
	}

	/**
	 * A drive of 20 fixes must be saved as a trip, listed with its place, and shown with its
	 * figures, its camera and its share text.
	 */
	@Test
	public void drivenTripListedWithPlaceAndShown() throws Exception {
		var home = open(HomeActivity.class, null);
		// Each fix moves 0.0002 degrees east at latitude 39.908, about 17.1 m, and its speed rises
		// from 15 to 34 m/s, one second apart.
		for (int i = 0; i < 20; i++) { // towards a camera
			Location l = new Location("gps");
			l.setLongitude(116.393 + i * 0.0002);
			l.setLatitude(39.908);
			l.setSpeed(15 + i);
			l.setBearing(90);
			l.setTime(1700000000000L + i * 1000);
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
			// Advancing the looper by one second keeps the clock in step with the one-second gap
			// between the fix times.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		}
		// The route list is reached through the user centre, as a user would open it.
		var trips = next(next(home, R.id.btn_user_center, UserActivity.class), R.id.txt_my_route,
				RouteActivity.class);
		var rows = ((ListView) trips.findViewById(R.id.track_listview)).getAdapter();
		// The place text fills in after the row first appears, so the test waits for it before
		// reading the figures.
		Support.waitFor(() -> text(rows.getView(0, null, null), R.id.txt_route_place).equals("北京市-北京市 "));
		View row = rows.getView(0, null, null);
		// 19 steps of about 17.08 m give 324 m, and the fix times 0 to 19 s give 00:00:19.
		assertEquals("324m 00:00:19 ", text(row, R.id.txt_route_distance, R.id.txt_route_time));
		row.performClick();
		var trip = open(TrackActivity.class, shadowOf(trips).getNextStartedActivity());
		// 88 km/h is the mean of the fix speeds, (15 + 34) / 2 = 24.5 m/s, not distance over time.
		// 122 km/h is 34 m/s, and the trailing 1 is the trip's camera count.
		assertEquals("324 00:00:19 88km/h 122km/h 1", text(trip.getWindow().getDecorView(), R.id.txt_route_mileage,
				R.id.txt_route_take, R.id.txt_route_average, R.id.txt_route_highest) + trip.cameras.size());
		// The share button starts a chooser; the shared intent is inside its EXTRA_INTENT, which
		// carries the text.
		trip.findViewById(R.id.header_right_btn).performClick();
		assertEquals("里程：324，最高速度：122km/h", ((Intent) shadowOf(trip).getNextStartedActivity()
				.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Route part files written straight to the route directory must be merged into one trip per
	 * route, a broken file must be skipped, sync must ask before uploading off wifi, and delete
	 * must remove the files.
	 */
	@Test
	public void partsMergeBrokenSkippedSyncAsksOffWifiDelete() throws Exception {
		// Route A is split over parts 0 to 2, B has an unparseable point line "x", and C has a
		// single fix.
		String[] files = { "A_0", "ROUTE A 0\n1000 11640000 3990800 10\n1010 11640100 3990800 20\n", "A_1",
				"ROUTE A 1\n1100 11640100 3990800 30\n1110 11640200 3990800 20\n", "A_2",
				"ROUTE A 2\n1200 11640200 3990800 20\n", "B_0", "ROUTE B 0\nx\n",
				"C_0", "ROUTE C 0\n5000 11640000 3990800 10\n" };
		for (int i = 0; i < files.length; i += 2) {
			Files.writeString(Path.of(Paths.routeDir + files[i] + ".route"), files[i + 1]);
		}
		var trips = open(RouteActivity.class, null);
		var rows = ((ListView) trips.findViewById(R.id.track_listview)).getAdapter();
		// B fails to decode and is left out, so only A and C are listed.
		assertEquals(2, rows.getCount());
		View a = rows.getView(0, null, null);
		// The legs 11640000 to 11640100 in part 0 and 11640100 to 11640200 in part 1 are each
		// about 85.4 m, 170.8 m in all. Time runs from part 0's start 1000 to part 2's end 1200,
		// which is 200 s.
		assertEquals("171m 00:03:20 ", text(a, R.id.txt_route_distance, R.id.txt_route_time));
		a.performClick(); // the parts folded in their order, whatever order the folder lists them in
		// The highest speed is 30 m/s, from part 1, which is 108 km/h.
		assertEquals("171 00:03:20 108km/h ", text(open(TrackActivity.class, shadowOf(trips).getNextStartedActivity())
				.getWindow().getDecorView(), R.id.txt_route_mileage, R.id.txt_route_take, R.id.txt_route_highest));

		String done = "数据分析结果已上传到示例网";
		View sync = trips.findViewById(R.id.header_right_btn);
		sync.performClick();
		// Button -1 is DialogInterface.BUTTON_POSITIVE, the confirmation asked for when not on
		// wifi.
		ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
		toast(done);
		// Clearing both keeps a stale dialog or toast from passing the wifi checks that follow.
		ShadowAlertDialog.reset();
		ShadowToast.reset();
		// Type 1 is ConnectivityManager.TYPE_WIFI, available and connected.
		shadowOf((ConnectivityManager) trips.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true)); // wifi
		sync.performClick();
		// On wifi the upload starts without a confirmation dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		toast(done);

		// A long click enters selection mode, where the right header button selects every row.
		a.performLongClick();
		sync.performClick(); // 全选
		trips.findViewById(R.id.container_delete).performClick();
		assertEquals(0, rows.getCount());
		// A freshly opened list is also empty, so the delete removed the files and not only the
		// adapter rows.
		assertEquals(0, ((ListView) open(RouteActivity.class, null).findViewById(R.id.track_listview)).getCount());
	}

	/**
	 * A camera added through the API must sync into the list, have its direction turned by touch,
	 * and then be deleted.
	 */
	@Test
	public void myCamerasDownloadedTurnedDeleted() throws Exception {
		// The post runs on its own thread, and get() blocks until it finishes, so the camera
		// exists before the screen syncs.
		var added = new FutureTask<>(() -> ApiTask.post("dog/add", Map.of("recordId", "r1", "type",
				"11", "speedLimit", "60", "longi", "11640000", "lati", "3990800", "azimuth", "90")));
		new Thread(added).start();
		added.get();
		var dogs = next(open(UserActivity.class, null), R.id.txt_my_add, DogAddedActivity.class);
		View ok = dogs.findViewById(R.id.header_right_btn);
		ok.performClick(); // 同步
		toast("已同步1个电子眼");

		// Every call on the proxy answers the string "0", which serves as the clicked marker's
		// identity.
		var m = new Marker((IMarker) Proxy.newProxyInstance(IMarker.class.getClassLoader(),
				new Class<?>[] { IMarker.class }, (p, x, y) -> "0"));
		dogs.onMarkerClick(m);
		dogs.findViewById(R.id.img_edit_direction).performClick();
		View arrow = dogs.findViewById(R.id.img_direction_arrow);
		// Action 0 is ACTION_DOWN, 50 px left of the arrow's centre at the same height, which
		// points west, so the azimuth turns from 90 to 270.
		arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, 0, arrow.getWidth() / 2f - 50, arrow.getHeight() / 2f, 0));
		ok.performClick(); // 确定
		assertEquals(270, DogDataManager.getAllCategories().get(0).azimuth);

		dogs.onMarkerClick(m);
		dogs.findViewById(R.id.img_edit_delete).performClick();
		ok.performClick();
		// The sum is zero only when both the stored cameras and DogApp's in-memory list are empty.
		assertEquals(0, DogDataManager.getAllCategories().size() + DogApp.dogCategories.size());
	}
}
