/*
 * Runs the app's main screen: onCreate wires up the orientation sensor, a bound background
 * service, two broadcast receivers, GPS checks and login, and onDestroy tears most of this down.
 * initViews builds the layout and runs again on every configuration change, copying each view's
 * visibility, text or selection from the old view to its replacement. Satellite search is driven
 * by Handler posts and two Timers (a 30-second timeout and a one-second retry poll). startDriving
 * and stopDriving switch the static monitoring flag and a one-second report timer. addDog and
 * reportDog save a user-submitted record locally, then either mark it done or hand it to
 * GeocodeClient.
 */
package com.selranex;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.bimianweizhang.R;
import com.selranex.activity.BaseActivity;
import com.selranex.config.AppBootstrap;
import com.selranex.config.AppConfig;
import com.selranex.db.DogDataManager;
import com.selranex.db.DogGroupStore;
import com.selranex.location.GpsHelper;
import com.selranex.location.GpsTracker;
import com.selranex.location.MyLocation;
import com.selranex.model.DogCategory;
import com.selranex.model.DogGroup;
import com.selranex.net.GeocodeClient;
import com.selranex.net.LocationStore;
import com.selranex.task.ApiTask;
import com.selranex.task.TaskFactory;
import com.selranex.task.TaskParams;
import com.selranex.ui.AngleView;
import com.selranex.ui.CompassView;
import com.selranex.ui.MarqueeView;
import com.selranex.ui.ProgressView;
import com.selranex.ui.SatelliteAdapter;
import com.selranex.util.AppInfo;
import com.selranex.util.GeoUtil;
import com.selranex.util.PrefsHelper;
import com.selranex.util.ViewRecycler;
import com.lkfm.model.MatchResultDog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class HomeActivity extends BaseActivity {
	private final float scale = 1.0F;
	private View addDogView = null;
	/**
	 * One-shot flags for loadRecords: each GeocodeClient start step runs once per activity
	 * instance and is then skipped on later calls.
	 */
	private boolean dogStoreLoaded = false;
	private boolean sessionLoaded = false;
	private boolean uploadLoaded = false;
	private boolean dbRecordsLoaded = false;
	AngleView overspeedOdd;
	AngleView overspeedEven;
	CompassView compassCar;
	CompassView speedometerArrow;
	ImageView speedometer;
	ImageView speedometerNum;
	CompassView compassDirection;
	TextView compassDescript;
	ProgressView guideProgress;
	ImageView guideExitButton;
	TextView gpsInfoText = null;
	TextView searchSatellitesText = null;
	TextView userLocationInfo = null;
	View searchStatusContainer = null;
	private View gpsButtonsContainer = null;
	private TextView locationDetailButton = null;
	TextView continueSearchButton = null;
	TextView speedText = null;
	TextView distanceText = null;
	View speedContainer = null;
	View monitorContainer = null;
	ImageView gpsRunIcon = null;
	/**
	 * Static, so it is shared by every instance. addDog and reportDog read it to pick between
	 * marking a record done locally and sending it through GeocodeClient.
	 */
	public static boolean monitoring = false;
	ImageView dogImage;
	boolean alarmShown = false;
	boolean firstRun = true;
	boolean overspeedShown = false;
	boolean dismissed = false;
	MatchResultDog matchedDog;
	private SensorManager sensorManager = null;
	private Sensor compassSensor = null;
	Location currentLocation = null;
	float speed = 0f;
	boolean paused = true;
	int reportType;
	float azimuth = 0;
	float smoothedAzimuth = 0;
	float lastAzimuth = 0;
	float targetAzimuth = 0;
	/**
	 * Both start at -120, the same angle initViews gives speedometerArrow. stopDriving puts
	 * lastCompassAngle back to this value.
	 */
	float lastSpeedAngle = -120;
	float lastCompassAngle = -120;
	int reportCount;
	MyLocation lastReportLocation = null;
	protected final Handler mainHandler = new Handler();
	AccelerateInterpolator interpolator = new AccelerateInterpolator();
	boolean recommendVisible = true;
	View guideContainer = null;
	ImageView arrowToReport = null;
	TextView guideReportText = null;
	ImageView arrowToAddDog = null;
	TextView guideAddDogText = null;
	ImageView arrowToOverspeed = null;
	TextView guideOverspeedText = null;
	private View recommendContainer = null;
	private View recommendNewIcon = null;
	private TextView recommendText = null;
	ImageView reportButton = null;
	ImageView manyViolationIcon = null;
	public MarqueeView marqueeView = null;
	boolean gpsEnabled = false;
	private ApiTask loginTask = null;
	/**
	 * Passed to bindService in onCreate.
	 */
	private ServiceConnection dogServiceConnection = new DogServiceConnection(this);
	public boolean marqueeRestartPending = false;
	/**
	 * Registered in onCreate for connectivity changes and unregistered in onDestroy.
	 */
	private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
	/**
	 * Filled with one entry per line of the bundled guide track by loadGuideTrack. It is cleared
	 * at the start of each load.
	 */
	ArrayList<String> trackLines = new ArrayList<>();
	/**
	 * At most one timeout timer is live: startSearchTimeout cancels the old one before scheduling
	 * a new one.
	 */
	private Timer searchTimeoutTimer = null;
	Timer searchRetryTimer = null;
	Handler delayHandler = new Handler();
	int searchStep = 0;
	/**
	 * searchStep is reset to 0 by startSatelliteSearch.
	 */
	int searchMaxSteps = 10;
	private boolean guideTrackLoaded;
	
	/**
	 * These runnables and listeners receive this activity so they can read and update its fields.
	 * The poll tasks are posted from onResume.
	 */
	GpsTracker gpsTracker = new GpsCallback(this);
	protected Runnable sensorPollTask = new SensorPollTask(this);
	protected Runnable resumeTask = new ResumeTask(this);
	protected Runnable locationPollTask = new LocationPollTask(this);

	private SensorEventListener sensorListener = new CompassSensorListener(this);
	int speedLevel;
	int alertLevel;
	DrivingSimReceiver drivingSimReceiver = new DrivingSimReceiver(this);
	View.OnClickListener addDogClickListener = new CameraTypeClickListener(this);
	public Timer reportTimer = null;
	public Handler uiHandler = new Handler();


	@Override
	public void onBackPressed() {
		// Back first closes the add-dog overlay if it is showing. Otherwise it asks whether to
		// exit, keep running in the background, or cancel.
		if ((this.addDogView == null) || (this.addDogView.getVisibility() != View.VISIBLE)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("确认退出" + AppInfo.getAppName(this) + "吗?");
			builder.setPositiveButton("退出", new ExitClickListener(this));
			builder.setNeutralButton("后台运行", new BackgroundNotifyListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
		} else {
			hideAddDogView();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Whether the marquee was running is recorded before stopping it, so the initViews call
		// below can schedule MarqueeRestartTask on the new marquee view.
		this.marqueeRestartPending = this.marqueeView.isRunning();
		this.marqueeView.stop();
		this.matchedDog = null;
		// The old view tree is recycled and released before initViews calls setContentView again.
		// Fields still pointing at old views are only read for their state before being replaced.
		ViewRecycler.recycle(this.rootView);
		this.rootView = null;
		System.gc();
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must exist before this point, because the sensor and GPS checks below change their
		// visibility and text.
		initViews();
		if (!DogApp.logEnabled) {
			MobclickAgent.onError(this);
			UmengUpdateAgent.update(this);
			new FeedbackAgent(this).sync();
			MobclickAgent.setDefaultReportPolicy(this, 1);
		}
		DogApp.initEngines();
		this.sensorManager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
		// Without an orientation sensor, the direction compass is hidden and the car compass is
		// shown instead.
		this.compassSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (this.compassSensor == null) {
			showToast("无检测方向的硬件，指南针不可用！");
			compassDirection.setVisibility(View.INVISIBLE);
			compassCar.setVisibility(View.VISIBLE);
		}
		AppConfig appConfig = AppConfig.getInstance();
		// While the pro check is pending, the pro flag is set only from whether the install
		// channel equals one fixed channel name. Every other channel gets false.
		if (appConfig.isProCheckPending()) {
			if ("erenebenpro".equals(AppInfo.getChannel(DogApp.appContext))) {
				appConfig.setPro(true);
			} else {
				appConfig.setPro(false);
			}
		}
		AppBootstrap.init();
		// Binding also creates DogService if it is not running.
		bindService(new Intent(this, DogService.class), this.dogServiceConnection, Context.BIND_AUTO_CREATE);
		// A signed-in user with no session token starts a login here. loadRecords does the same
		// when called without a token.
		if (AppConfig.isSignedIn()) {
			if (!AppConfig.getInstance().isLoggedIn()) {
				GeocodeClient.getInstance().init();
			}
			if (AppConfig.getInstance().getSessionToken() == null) {
				login(AppConfig.getDeviceId());
			}
		}
		IntentFilter connectivityFilter = new IntentFilter();
		connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver is registered at the highest priority IntentFilter allows.
		connectivityFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		registerReceiver(this.connectivityReceiver, connectivityFilter);
		LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		// There are three outcomes: no location service at all, no GPS provider, or a GPS provider
		// whose on/off state is passed to gpsTracker. Only the last case can show the dialog
		// asking to turn GPS on.
		if (locationManager == null) {
			this.gpsInfoText.setText("无定位功能，无法使用电子狗！");
		} else if (locationManager.getProvider(LocationManager.GPS_PROVIDER) == null) {
			this.gpsInfoText.setText("手机没有GPS");
		} else {
			this.gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			this.gpsTracker.setGpsEnabled(this.gpsEnabled);
			if (!this.gpsEnabled) {
				this.gpsInfoText.setText("GPS没有打开！");
				this.gpsInfoText.setVisibility(View.VISIBLE);
				// With GPS off, the satellite search status and marquee are hidden and only the
				// GPS message stays visible.
				this.searchStatusContainer.setVisibility(View.GONE);
				this.marqueeView.setVisibility(View.GONE);
				PrefsHelper.setGpsState(DogApp.appContext, 2);
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("GPS定位没有打开").setMessage("定位功能被关闭，为了使用电子狗服务请打开GPS定位功能");
				builder.setPositiveButton("打开", new GpsEnableClickListener(this)).setNeutralButton("跳过", new GpsSkipClickListener(this)).create();
				builder.show();
			}
		}
		PushManager.startWork(getApplicationContext(), 0, AppInfo.getMetaData(getApplicationContext(), "baidu_push_key"));
		IntentFilter drivingFilter = new IntentFilter();
		drivingFilter.addAction("driving_simulation");
		registerReceiver(this.drivingSimReceiver, drivingFilter);
		// StartupTask is deferred by five seconds and posted only when the pro check is still
		// pending or the device is not registered.
		if ((AppConfig.getInstance().isProCheckPending()) || (!AppConfig.getInstance().isRegistered())) {
			this.mainHandler.postDelayed(new StartupTask(this), 5000L);
		}
		AppConfig.getInstance().resetCache();
		AppConfig.getInstance().startSession();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This undoes the registerReceiver calls made in onCreate. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		unregisterReceiver(this.drivingSimReceiver);
		AppBootstrap.release();
		unregisterReceiver(this.connectivityReceiver);
		GpsHelper.getInstance(DogApp.appContext);
		// The gpsTracker callback is detached from GpsHelper so it gets no more location updates
		// after this activity is gone.
		GpsHelper.removeListener(this.gpsTracker);
		stopService(new Intent(this, DogService.class));
		DogApp.shutdownApp();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The same null guard as onResume: the listener is only registered when the sensor exists.
		if (this.compassSensor != null) {
			this.sensorManager.unregisterListener(this.sensorListener);
		}
		this.paused = true;
		System.gc();
	}


	@Override
	protected void onResume() {
		System.gc();
		super.onResume();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under DogApp.notificationId is cancelled whenever the screen
		// comes back to the foreground.
		notificationManager.cancel(DogApp.notificationId);
		if (this.compassSensor != null) {
			// The listener is registered only when the sensor exists, matching the guard in
			// onPause.
			this.sensorManager.registerListener(this.sensorListener, this.compassSensor, SensorManager.SENSOR_DELAY_NORMAL);
			// sensorPollTask is started only when a compass sensor exists. locationPollTask is
			// started on every resume.
			this.mainHandler.postDelayed(this.sensorPollTask, 20L);
		}
		// paused is cleared before locationPollTask is posted, so the task sees the activity as
		// resumed when it first runs.
		this.paused = false;
		this.mainHandler.postDelayed(this.locationPollTask, 20L);
		if (this.recommendVisible) {
			this.recommendNewIcon.setVisibility(View.VISIBLE);
		} else {
			this.recommendNewIcon.setVisibility(View.GONE);
		}
		String label = AppConfig.getInstance().getRecommendText();
		if (label != null) {
			// Each character becomes its own line. For example, "AB" collects "A\nB\n", and the
			// trailing newline is cut to give "A\nB". Empty split elements are skipped, and an
			// empty label leaves the existing text unchanged.
			String[] recommendArr = label.split("");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < recommendArr.length; i++) {
				if (!recommendArr[i].equals("")) {
					builder.append(recommendArr[i]);
					builder.append("\n");
				}
			}
			if (builder.length() > 0) {
				label = builder.substring(0, builder.length() - 1);
				this.recommendText.setText(label);
			}
		}
		// Portrait is locked unless the landscape setting is on. In that case the orientation
		// follows the device sensor.
		if (!AppConfig.getInstance().isLandscape()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}

	private void login(String deviceID) {
		// Only a task whose status is RUNNING blocks a new login. A finished or never-started task
		// is replaced by a fresh one.
		if ((this.loginTask != null) && (this.loginTask.getStatus() == AsyncTask.Status.RUNNING)) {
			Log.w("HomeActivity", "loginTask is already running");
		} else {
			this.loginTask = TaskFactory.getInstance().createLoginTask(4, deviceID, null, null);
			this.loginTask.setResultCallback(new LoginCallback(this));
			this.loginTask.execute(new TaskParams[0]);
		}
	}

	private void initViews() {
		// initViews runs from onCreate and again from onConfigurationChanged. Each block below
		// reads the old view's state before findViewById replaces the field, then applies it to
		// the new view. On the first run the fields are null, so a default is used instead.
		setContentView(R.layout.page_home);
		speedText = ((TextView) findViewById(R.id.txt_speed));
		distanceText = ((TextView) findViewById(R.id.txt_distance));
		dogImage = ((ImageView) findViewById(R.id.img_dog));
		speedometerArrow = ((CompassView) findViewById(R.id.img_speedometer_arrow));
		speedometerArrow.setAngle(-120);
		guideProgress = ((ProgressView) findViewById(R.id.img_bar_guide_prg));
		guideExitButton = ((ImageView) findViewById(R.id.img_btn_guide_exit));
		int gpsInfoVisibility;
		String gpsInfo = null;
		if (gpsInfoText != null) {
			gpsInfoVisibility = gpsInfoText.getVisibility();
			// The old text is carried over so a GPS status message set earlier (for example by the
			// GPS checks in onCreate) survives a rotation.
			gpsInfo = (String) this.gpsInfoText.getText();
		} else {
			gpsInfoVisibility = View.VISIBLE;
		}
		gpsInfoText = (TextView) findViewById(R.id.text_gps_info);
		gpsInfoText.setVisibility(gpsInfoVisibility);
		if (gpsInfo != null) {
			gpsInfoText.setText(gpsInfo);
		}
		ArrayList<Integer> frames = new ArrayList<>();
		// Portrait uses three animation frames. Landscape uses five.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			frames.add(R.drawable.search_satellite_1);
			frames.add(R.drawable.search_satellite_2);
			frames.add(R.drawable.search_satellite_1);
		} else {
			frames.add(R.drawable.land_search_satellite_1);
			frames.add(R.drawable.land_search_satellite_2);
			frames.add(R.drawable.land_search_satellite_1);
			frames.add(R.drawable.land_search_satellite_2);
			frames.add(R.drawable.land_search_satellite_1);
		}
		int marqueeVisibility;
		if (marqueeView != null) marqueeVisibility = marqueeView.getVisibility();
		else marqueeVisibility = View.GONE;
		marqueeView = ((MarqueeView) findViewById(R.id.marquee_view));
		marqueeView.setVisibility(marqueeVisibility);
		marqueeView.setAdapter(new SatelliteAdapter(this, frames));
		// marqueeRestartPending is set by onConfigurationChanged. The restart waits one second
		// after the new adapter is installed.
		if (this.marqueeRestartPending) {
			this.mainHandler.postDelayed(new MarqueeRestartTask(this), 1000L);
		}
		int searchStatusVisibility;
		if (searchStatusContainer != null) searchStatusVisibility = searchStatusContainer.getVisibility();
		else searchStatusVisibility = View.GONE;
		searchStatusContainer = findViewById(R.id.container_search_status);
		searchStatusContainer.setVisibility(searchStatusVisibility);
		this.gpsButtonsContainer = findViewById(R.id.container_gps_btns);
		// The GPS button row is always made visible, unlike the neighbouring views whose
		// visibility is carried over.
		this.gpsButtonsContainer.setVisibility(View.VISIBLE);
		this.locationDetailButton = ((TextView) findViewById(R.id.btn_location_detail));
		this.locationDetailButton.setOnClickListener(new LocationDetailClickListener(this));
		int continueSearchVisibility;
		if (continueSearchButton != null) continueSearchVisibility = continueSearchButton.getVisibility();
		else continueSearchVisibility = View.GONE;
		continueSearchButton = (TextView) findViewById(R.id.btn_continue_search);
		continueSearchButton.setVisibility(continueSearchVisibility);
		continueSearchButton.setOnClickListener(new ResetSearchClickListener(this));
		String text = getResources().getString(R.string.search_satellites);
		if (searchSatellitesText != null) {
			text = (String) searchSatellitesText.getText();
		}
		searchSatellitesText = ((TextView) findViewById(R.id.txt_serach_satellite));
		searchSatellitesText.setText(text);
		text = getResources().getString(R.string.user_location_info_1);
		if (userLocationInfo != null) {
			text = (String) userLocationInfo.getText();
		}
		userLocationInfo = ((TextView) findViewById(R.id.txt_user_location_info));
		userLocationInfo.setText(text);
		int speedContainerVisibility;
		if (speedContainer != null) speedContainerVisibility = speedContainer.getVisibility();
		else speedContainerVisibility = View.GONE;
		speedContainer = findViewById(R.id.container_speed);
		speedContainer.setVisibility(speedContainerVisibility);
		if (monitorContainer != null) monitorContainer.getVisibility();
		monitorContainer = findViewById(R.id.container_monitor);
		// The monitor container is always hidden after a rebuild, whatever its earlier visibility
		// was.
		monitorContainer.setVisibility(View.GONE);
		boolean gpsRunIconSelected = false;
		if (gpsRunIcon != null) gpsRunIconSelected = gpsRunIcon.isSelected();
		gpsRunIcon = (ImageView) findViewById(R.id.img_gps_run);
		gpsRunIcon.setSelected(gpsRunIconSelected);
		int compassCarVisibility;
		if (compassCar != null) compassCarVisibility = compassCar.getVisibility();
		else compassCarVisibility = View.GONE;
		compassCar = (CompassView) findViewById(R.id.img_compass_car);
		compassCar.setVisibility(compassCarVisibility);
		int compassDirectionVisibility;
		if (compassDirection != null) compassDirectionVisibility = compassDirection.getVisibility();
		else compassDirectionVisibility = View.VISIBLE;
		compassDirection = (CompassView) findViewById(R.id.img_compass_direction);
		compassDirection.setVisibility(compassDirectionVisibility);
		boolean speedometerSelected = false;
		if (speedometer != null) speedometerSelected = speedometer.isSelected();
		speedometer = (ImageView) findViewById(R.id.img_speedometer);
		speedometer.setSelected(speedometerSelected);
		boolean speedometerNumSelected = false;
		if (speedometerNum != null) speedometerNumSelected = speedometerNum.isSelected();
		speedometerNum = (ImageView) findViewById(R.id.img_speedometer_num);
		speedometerNum.setSelected(speedometerNumSelected);
		int overspeedOddVisibility;
		if (overspeedOdd != null) {
			overspeedOddVisibility = overspeedOdd.getVisibility();
		} else {
			overspeedOddVisibility = View.GONE;
		}
		overspeedOdd = (AngleView) findViewById(R.id.img_speedometer_overspeed_odd);
		overspeedOdd.setVisibility(overspeedOddVisibility);
		int overspeedEvenVisibility;
		if (overspeedEven != null) {
			overspeedEvenVisibility = overspeedEven.getVisibility();
		} else {
			overspeedEvenVisibility = View.GONE;
		}
		overspeedEven = (AngleView) findViewById(R.id.img_speedometer_overspeed_even);
		overspeedEven.setVisibility(overspeedEvenVisibility);
		int guideContainerVisibility;
		if (guideContainer != null) {
			guideContainerVisibility = guideContainer.getVisibility();
		} else {
			guideContainerVisibility = View.GONE;
		}
		guideContainer = findViewById(R.id.container_guide);
		guideContainer.setVisibility(guideContainerVisibility);
		int arrowToReportVisibility;
		if (arrowToReport != null) {
			arrowToReportVisibility = arrowToReport.getVisibility();
		} else {
			arrowToReportVisibility = View.GONE;
		}
		arrowToReport = (ImageView) findViewById(R.id.img_arrow_to_btn_report);
		arrowToReport.setVisibility(arrowToReportVisibility);
		int guideReportTextVisibility;
		if (guideReportText != null) {
			guideReportTextVisibility = guideReportText.getVisibility();
		} else {
			guideReportTextVisibility = View.GONE;
		}
		guideReportText = (TextView) findViewById(R.id.txt_guide_btn_report);
		guideReportText.setVisibility(guideReportTextVisibility);
		int arrowToAddDogVisibility;
		if (arrowToAddDog != null) {
			arrowToAddDogVisibility = arrowToAddDog.getVisibility();
		} else {
			arrowToAddDogVisibility = View.GONE;
		}
		arrowToAddDog = (ImageView) findViewById(R.id.img_arrow_to_btn_add_dog);
		arrowToAddDog.setVisibility(arrowToAddDogVisibility);
		int guideAddDogTextVisibility;
		if (guideAddDogText != null) {
			guideAddDogTextVisibility = guideAddDogText.getVisibility();
		} else {
			guideAddDogTextVisibility = View.GONE;
		}
		guideAddDogText = (TextView) findViewById(R.id.txt_guide_btn_add_dog);
		guideAddDogText.setVisibility(guideAddDogTextVisibility);
		int arrowToOverspeedVisibility;
		if (arrowToOverspeed != null) {
			arrowToOverspeedVisibility = arrowToOverspeed.getVisibility();
		} else {
			arrowToOverspeedVisibility = View.GONE;
		}
		arrowToOverspeed = (ImageView) findViewById(R.id.img_arrow_to_over_speed);
		arrowToOverspeed.setVisibility(arrowToOverspeedVisibility);
		int guideOverspeedTextVisibility;
		if (guideOverspeedText != null) {
			guideOverspeedTextVisibility = this.guideOverspeedText.getVisibility();
		} else {
			guideOverspeedTextVisibility = View.GONE;
		}
		guideOverspeedText = (TextView) findViewById(R.id.txt_guide_overspeed);
		guideOverspeedText.setVisibility(guideOverspeedTextVisibility);
		int recommendContainerVisibility;
		if (recommendContainer != null) {
			recommendContainerVisibility = recommendContainer.getVisibility();
		} else {
			recommendContainerVisibility = View.VISIBLE;
		}
		recommendContainer = findViewById(R.id.container_recommend);
		recommendContainer.setVisibility(recommendContainerVisibility);
		int recommendNewIconVisibility;
		if (recommendNewIcon != null) {
			recommendNewIconVisibility = recommendNewIcon.getVisibility();
		} else {
			recommendNewIconVisibility = View.VISIBLE;
		}
		recommendNewIcon = (ImageView) findViewById(R.id.img_btn_recommend_new);
		recommendNewIcon.setVisibility(recommendNewIconVisibility);
		recommendText = (TextView) findViewById(R.id.txt_btn_recommend);
		// Lay the recommend label out vertically, one character per line
		String label = AppConfig.getInstance().getRecommendText();
		if (label != null) {
			String[] scanArr = label.split("");
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < scanArr.length; i++) {
				if (!scanArr[i].equals("")) {
					builder.append(scanArr[i]);
					builder.append("\n");
				}
			}
			if (builder.length() > 0) {
				recommendText.setText(builder.substring(0, builder.length() - 1));
			}
		}
		int manyViolationIconVisibility;
		if (manyViolationIcon != null) {
			manyViolationIconVisibility = manyViolationIcon.getVisibility();
		} else {
			manyViolationIconVisibility = View.GONE;
		}
		this.manyViolationIcon = ((ImageView) findViewById(R.id.img_many_violation));
		this.manyViolationIcon.setVisibility(manyViolationIconVisibility);
		// Click listeners are attached again on every rebuild, because the views they were on were
		// replaced by setContentView.
		guideExitButton.setOnClickListener(new ExitButtonClickListener(this));
		compassDescript = ((TextView) findViewById(R.id.txt_compass_descript));
		findViewById(R.id.btn_add_monitor).setOnClickListener(new AddMonitorClickListener(this));
		findViewById(R.id.hud_switch).setOnClickListener(new HudSwitchClickListener(this));
		findViewById(R.id.btn_user_center).setOnClickListener(new UserCenterClickListener(this));
		findViewById(R.id.btn_setting).setOnClickListener(new SettingClickListener(this));
		
		this.reportButton = ((ImageView) findViewById(R.id.btn_report));
		this.reportButton.setOnClickListener(new ReportClickListener(this));

		// For one specific install channel, the recommend entry is hidden and recommendVisible is
		// cleared, so onResume also hides its new-item icon. Every other channel gets a click
		// listener instead.
		if ("anzhi".equals(AppInfo.getChannel(DogApp.appContext))) {
			this.recommendVisible = false;
			this.recommendContainer.setVisibility(View.GONE);
		} else {
			this.recommendContainer.setOnClickListener(new RecommendClickListener(this));
		}
	}

	final void startSearchTimeout() {
		// Cancelling first means repeated calls move the 30-second deadline forward instead of
		// stacking several SearchTimeoutTask runs.
		cancelSearchTimeout();
		this.searchTimeoutTimer = new Timer();
		// java.util.Timer runs SearchTimeoutTask on its own background thread, not on the UI
		// thread.
		this.searchTimeoutTimer.schedule(new SearchTimeoutTask(this), 30000L);
	}

	final void cancelSearchTimeout() {
		// Cancelling and nulling makes the call harmless when no timer exists and lets it be
		// called more than once.
		if (this.searchTimeoutTimer != null) {
			this.searchTimeoutTimer.cancel();
			this.searchTimeoutTimer = null;
		}
	}

	final void cancelSearchRetry() {
		if (this.searchRetryTimer != null) {
			this.searchRetryTimer.cancel();
			this.searchRetryTimer = null;
		}
	}

	/**
	 * Reads the bundled guide track asset into trackLines. Reading stops at end of file or at the
	 * first empty line, and the method returns true. An IOException while opening or reading
	 * returns false. A failure while closing also returns false, because the finally block's
	 * return replaces the try block's.
	 */
	private boolean loadGuideTrack() {
		BufferedReader bis = null;
		InputStreamReader isr = null;
		this.trackLines.clear();
		try {
			isr = new InputStreamReader(DogApp.appContext.getResources().getAssets().open("track/guideNavTrack.txt"));
			bis = new BufferedReader(isr);
			String line;
			do {
				line = bis.readLine();
				if ((line == null) || (line.length() <= 0)) return true;
				this.trackLines.add(line);
			} while (true);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null)
					bis.close();
				if (isr != null)
					isr.close();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	public final void loadRecords() {
		// Without a session token, this call only starts a login. The loading steps below run on a
		// later call once a token exists.
		if (AppConfig.getInstance().getSessionToken() == null) {
			login(AppConfig.getDeviceId());
		} else {
			if (!AppConfig.getInstance().isLoggedIn()) {
				GeocodeClient.getInstance().init();
			}
			// Each flag is set right after its GeocodeClient call, so a second call to loadRecords
			// skips steps that already ran.
			if (!this.sessionLoaded) {
				GeocodeClient.getInstance().startTracking();
				this.sessionLoaded = true;
			}
			if (!this.dbRecordsLoaded) {
				GeocodeClient.getInstance().startSync();
				this.dbRecordsLoaded = true;
			}
			if (!this.uploadLoaded) {
				GeocodeClient.getInstance().startUpload();
				this.uploadLoaded = true;
			}
			if (!this.dogStoreLoaded) {
				GeocodeClient client = GeocodeClient.getInstance();
				ArrayList<DogCategory> categories = DogDataManager.getAllCategories();
				// Every locally stored category and group is passed to GeocodeClient. A null list
				// from either store is skipped.
				if (categories != null) {
					for (DogCategory category : categories) {
						client.addRecord(category);
					}
				}
				ArrayList<DogGroup> groups = DogGroupStore.getAllGroups();
				if (groups != null) {
					for (DogGroup group : groups) {
						client.addGroup(group, null);
					}
				}
				this.dogStoreLoaded = true;
			}
		}
	}

	public final void showAddDogView() {
		// The overlay is inflated only when none exists. While one is attached, more calls do
		// nothing, so two overlays are never stacked.
		if (this.addDogView == null) {
			this.addDogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.screen_add_dog, null);
			// The overlay covers the root view.
			this.rootView.addView(this.addDogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			this.addDogView.setVisibility(View.VISIBLE);
			// The overlay and all twelve type containers share addDogClickListener. Tapping the
			// overlay itself therefore reaches the same listener as picking a type.
			this.addDogView.setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_red_light).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_illegal).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_flow_spd).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_40).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_50).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_60).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_70).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_80).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_90).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_100).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_110).setOnClickListener(this.addDogClickListener);
			this.addDogView.findViewById(R.id.container_dog_limit_120).setOnClickListener(this.addDogClickListener);
		}
	}

	public final void hideAddDogView() {
		if (this.addDogView != null) {
			this.addDogView.setVisibility(View.GONE);
			// The overlay is removed and recycled, and the field is nulled. The next
			// showAddDogView inflates a new one, and onBackPressed no longer finds it showing.
			this.rootView.removeView(this.addDogView);
			ViewRecycler.recycle(this.addDogView);
			this.addDogView = null;
		}
		System.gc();
	}

	final void popConfirmView() {
		// Confirming calls addDog with this activity. Cancel passes no listener, so it only closes
		// the dialog.
		new AlertDialog.Builder(this).setTitle("确认添加电子眼").setPositiveButton("添加", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				addDog(HomeActivity.this);
			}
		}).setNegativeButton("取消", null).show();
	}

	public final void startDriving() {
		// stopDriving runs first to reset driving state and cancel any earlier reportTimer, so
		// only one report timer is ever running.
		stopDriving();
		monitoring = true;
		GpsHelper.getInstance(DogApp.appContext).start();
		this.guideContainer.setVisibility(View.VISIBLE);
		this.speedContainer.setVisibility(View.VISIBLE);
		this.gpsInfoText.setVisibility(View.GONE);
		this.searchStatusContainer.setVisibility(View.GONE);
		this.marqueeView.stop();
		this.marqueeView.setVisibility(View.GONE);
		// guideTrackLoaded is set only from a successful load, so a failed read is tried again on
		// the next startDriving.
		if (!this.guideTrackLoaded) {
			this.guideTrackLoaded = loadGuideTrack();
		}
		this.reportTimer = new Timer();
		// ReportTickTask first runs one second after start, then once every second until
		// stopDriving cancels the timer.
		this.reportTimer.schedule(new ReportTickTask(this), 1000L, 1000L);
	}

	public final void stopDriving() {
		// Clears the static monitoring flag and the DogService flags, resets speed, location and
		// alert levels, and restores the speed text, overspeed marks and direction compass to
		// their idle state.
		monitoring = false;
		this.reportCount = 0;
		this.speed = 0.0F;
		this.currentLocation = null;
		this.lastCompassAngle = -120.0F;
		this.speedLevel = 0;
		this.alertLevel = 0;
		this.speedText.setText("0");
		this.overspeedOdd.setVisibility(View.GONE);
		this.overspeedEven.setVisibility(View.GONE);
		this.compassCar.setVisibility(View.INVISIBLE);
		this.compassDirection.setVisibility(View.VISIBLE);
		if (this.reportTimer != null) {
			this.reportTimer.cancel();
			this.reportTimer = null;
		}
		DogService.reportingActive = false;
		DogService.monitoringActive = false;
	}

	static void startSatelliteSearch(HomeActivity activity) {
		// SatelliteSearchTask is posted one second later. The status texts are reset, searchStep
		// restarts at 0, and a new 30-second timeout is armed, replacing any pending one.
		activity.mainHandler.postDelayed(new SatelliteSearchTask(activity), 1000L);
		activity.searchSatellitesText.setText(R.string.search_satellites);
		activity.userLocationInfo.setText(R.string.user_location_info_1);
		activity.searchStep = 0;
		activity.startSearchTimeout();
	}

	static void addDog(HomeActivity activity) {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", "ok");
		MobclickAgent.onEvent(activity, "22", map);
		// A point can be added only while monitoring or when GpsHelper reports a fix. If
		// LocationStore has no location yet, nothing happens and no message is shown.
		if (!monitoring && !GpsHelper.hasFix) {
			activity.showToast("GPS信号不正常，无法添加!");
		} else {
			LocationStore locationStore = LocationStore.getInstance();
			MyLocation location = locationStore.getLocation();
			if (location != null) {
				// Reject a second upload within 50 of the last reported spot
				if (activity.lastReportLocation != null
						&& GeoUtil.distance(location.latitude, location.longitude, activity.lastReportLocation.latitude, activity.lastReportLocation.longitude) < 50L) {
					activity.showToast("请不要重复上传！");
				} else {
					// The new location becomes the reference for the duplicate check before the
					// record is saved, whatever happens to the upload afterwards.
					activity.lastReportLocation = location;
					// The ID is the device ID, an underscore and the whole seconds since the
					// epoch. For example, a device ID "d1" at 12345678 ms gives "d1_12345". Two
					// adds from one device in the same second get the same ID.
					String recordId = AppConfig.getDeviceId() + "_" + System.currentTimeMillis() / 1000L;
					DogCategory record = new DogCategory(location, recordId, activity.reportType, locationStore.getLocationDetail());
					// The record is first saved with status 0 and the in-memory data is reloaded.
					// While monitoring, it is then set to status 1 in the store. Otherwise, for a
					// signed-in user, it is handed to GeocodeClient. If neither applies, it stays
					// at status 0 with no message.
					record.status = 0;
					DogDataManager.insert(record);
					DogApp.loadDogCategories();
					DogApp.applyUserData();
					if (monitoring) {
						record.status = 1;
						DogDataManager.update(record);
						activity.showToast("电子眼新增成功!");
					} else if (AppConfig.isSignedIn()) {
						GeocodeClient.getInstance().addRecord(record);
						activity.showToast("电子眼新增成功!");
					}
				}
			}
		}
	}

	static float normalizeAngle(float angle) {
		// Adding 720 before taking the remainder keeps the result in [0, 360) for any angle above
		// -720. For example, -30 gives 690 % 360 = 330, and 400 gives 1120 % 360 = 40.
		return (720.0F + angle) % 360.0F;
	}

	static void disableRecommend(HomeActivity activity) {
		// Clearing this flag makes the next onResume hide the recommend new-item icon.
		activity.recommendVisible = false;
	}

	static void onSearchFailed(HomeActivity activity) {
		// Any earlier retry timer is cancelled before a new one is made, so only one
		// SearchPollTask schedule is active.
		activity.cancelSearchRetry();
		activity.marqueeView.stop();
		activity.continueSearchButton.setVisibility(View.VISIBLE);
		activity.searchSatellitesText.setText(R.string.failed_search_satellites);
		activity.userLocationInfo.setText(R.string.user_location_info_3);
		activity.searchRetryTimer = new Timer();
		// SearchPollTask first runs after 100 ms, then every second on the Timer thread until
		// cancelSearchRetry is called.
		activity.searchRetryTimer.schedule(new SearchPollTask(activity), 100L, 1000L);
	}

	static void reportDog(HomeActivity activity, MatchResultDog dog) {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", "ok");
		MobclickAgent.onEvent(activity, "21", map);
		// A null dog is ignored. Integer.parseInt throws NumberFormatException if the stored user
		// ID is null or not a whole number.
		if (dog != null) {
			DogGroup group = new DogGroup(dog, Integer.parseInt(AppConfig.getInstance().getUserId()));
			// As in addDog, the group is saved with status 0 first. While monitoring, it is then
			// marked 1 locally. Otherwise, for a signed-in user, it is sent to GeocodeClient with
			// the current stored location, which may be null.
			group.status = 0;
			DogGroupStore.insert(group);
			DogApp.loadDogGroups();
			if (monitoring) {
				group.status = 1;
				DogGroupStore.update(group);
				activity.showToast("电子眼举报成功!");
			} else if (AppConfig.isSignedIn()) {
				MyLocation location = LocationStore.getInstance().getLocation();
				GeocodeClient.getInstance().addGroup(group, location);
				activity.showToast("电子眼举报成功!");
			}
		}
	}

	static void markAlarmShown(HomeActivity activity) {
		// These static setters let the activity's helper classes set the one-time display flags.
		activity.alarmShown = true;
	}

	static void markOverspeedShown(HomeActivity activity) {
		activity.overspeedShown = true;
	}
}
