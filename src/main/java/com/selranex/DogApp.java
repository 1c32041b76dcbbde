/*
 * Holds process-wide state in static fields: the databases, the native matching, speech, route and
 * coordinate engines, login data and the debug log writer. onCreate opens the stores and builds
 * the engine objects. initEngines then sets the engines up from the stores and AppConfig.
 * shutdownApp saves the last position, releases everything and ends the process. The load and
 * apply methods push store data into the matcher or into the cached group and category lists, so
 * they can be called again after stores change, but only once onCreate has run.
 */
package com.selranex;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.os.Environment;
import android.util.Log;

import com.selranex.db.CityStore;
import com.selranex.db.DogDataManager;
import com.selranex.db.DogRecordStore;
import com.selranex.db.DogGroupStore;
import com.selranex.db.DogTypeStore;
import com.selranex.db.PushDatabase;
import com.selranex.config.AppConfig;
import com.selranex.session.SessionCleaner;
import com.selranex.session.SessionStore;
import com.selranex.model.DogCategory;
import com.selranex.model.DogGroup;
import com.selranex.route.TrackRecorder;
import com.selranex.util.AppInfo;
import com.selranex.util.StartupTasks;
import com.selranex.location.MyLocation;
import com.selranex.location.GpsHelper;
import com.lkfm.base.CoordinateConvert;
import com.lkfm.edog.CDogMatcher;
import com.lkfm.edog.CDogSpeech;
import com.lkfm.edog.CGPSTrack;
import com.lkfm.edog.CMapsheet;
import com.lkfm.model.DogTypeItem;
import com.lkfm.model.MatchResultDog;
import com.lkfm.route.CRoute;
import com.tencent.tauth.d;
import com.weibo.sdk.android.b_2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class DogApp extends Application {
	public static long trafficBytes = 0;
	public static Context appContext = null;
	
	public static SessionStore sessionStore = null;
	
	public static DogTypeStore dogTypeStore = null;
	public static DogRecordStore dogRecordStore = null;
	public static DogDataManager dogListStore = null;
	public static DogGroupStore dogGroupStore = null;
	public static PushDatabase pushDatabase = null;
	public static CityStore cityStore = null;
	
	public static CoordinateConvert coordConverter = null;
	
	public static File logFile = null;
	public static BufferedWriter logWriter = null;
	/**
	 * Set in onCreate from AppInfo.checkDebuggable; it gates the match log, the log file and the
	 * license check.
	 */
	public static boolean logEnabled = true;
	public static boolean isBackground = false;
	public static boolean isPaused = false;
	/**
	 * Shared with BackgroundNotifyListener, which posts under this id, and with shutdownApp, which
	 * cancels it.
	 */
	public static int notificationId = 20140620;
	public static boolean isInitialized = false;
	
	public static String deviceId = null;
	public static String sessionToken = null;
	public static String tencentOpenId = null;
	public static String weiboUid = null;
	public static boolean isVip = false;
	public static d tencentInstance = null;
	public static b_2 weiboAuth = null;
	
	public static boolean isSpeechReady = false;
	
	public static CDogMatcher dogMatcher = null;
	public static CDogSpeech dogSpeech = null;
	public static CMapsheet mapSheet = null;
	public static CGPSTrack gpsTrack = null;
	public static CRoute route = null;
	
	public static ArrayList<DogGroup> dogGroups = null;
	public static ArrayList<DogCategory> dogCategories = null;
	
	public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	/**
	 * Needs onCreate to have run first, since it dereferences the engines and stores that onCreate
	 * builds. isInitialized stays true until shutdownApp clears it.
	 */
	public static void initEngines() {
		isInitialized = true;
		dogMatcher.initDzgMatcher(AppInfo.appKey);
		
		// init speech synthesis engine
		String appDataPath = DogApp.appContext.getApplicationInfo().dataDir;
		// A failed speech init is only logged, and the remaining engines are still started.
		boolean result = dogSpeech.initSpeechSyn(AppInfo.appKey,
				appDataPath + "/lib/libSdWomanIdx.so",
				appDataPath + "/lib/libSdWomanData.so");
		if (!result) {
			Log.e("Edog application", "speech syn init false");
		}
		// A route server stored in AppConfig takes precedence; when it is null, the default server
		// is used.
		if (AppConfig.getInstance().getRouteServer() == null) {
			route.initRoute(AppConfig.getDefaultRouteServer(),
					"android", Paths.routeDataDir);
		} else {
			route.initRoute(AppConfig.getInstance().getRouteServer(),
					"android", Paths.routeDataDir);
		}
		
		TrackRecorder.getInstance(DogApp.appContext).start(DogApp.appContext);
		
		DogApp.coordConverter.initModel(AppInfo.appKey,
				appDataPath + "/lib/libCoordConvert.so", 0, 0);
		
		initDogTypes();
		applyUserData();
		
		loadDogGroups();
		loadDogCategories();
		
		// The log file opens only when both logEnabled and the config switch are on. FileWriter
		// without append empties an existing file, so each start begins with a fresh date header.
		if (DogApp.logEnabled && AppConfig.getInstance().isLogOn()) {
			String logName = Environment.getExternalStorageDirectory().getPath()
					+ "/dog_log.txt";
			DogApp.logFile = new File(logName);
			try {
				if (!DogApp.logFile.exists()) {
					DogApp.logFile.createNewFile();
				}
				DogApp.logWriter = new BufferedWriter(new FileWriter(DogApp.logFile));
				SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss", Locale.CHINA);
				String dateStr = df.format(new Date(System.currentTimeMillis()));
				dateStr = String.format("%n %n %s %n", dateStr);
				DogApp.logWriter.write(dateStr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		StartupTasks.run();
		clearCacheFiles();
	}
	
	/**
	 * Writes one line per match when logEnabled is set and initEngines opened the writer; if the
	 * writer is null, the line is formatted and then dropped. The dog coordinates are cast to
	 * float and divided by 100000, so a longi of 11639748 prints as 116.397480.
	 */
	public static void logMatchResult(MyLocation location, MatchResultDog resultDog) {
		if (DogApp.logEnabled) {
			String logStr = String.format(
					"longi=%f lati=%f speed=%d azimuth=%d Current resultDog GirdID=%d index=%d dogLongi=%f dogLati=%f %n ",
					( float )location.getLongitude(),
					( float )location.getLatitude(),
					location.getSpeed(),
					location.getDirection(),
					resultDog.gridID,
					resultDog.index,
					( double )(( float )resultDog.longi) / 100000,
					( double )(( float )resultDog.lati) / 100000);
			
			if (DogApp.logWriter != null) {
				try {
					DogApp.logWriter.write(logStr);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Replaces the cached list; readers of DogApp.dogGroups see store changes only after this
	 * runs.
	 */
	public static void loadDogGroups() {
		DogApp.dogGroups = DogApp.dogGroupStore.getDogGroups();
	}
	
	public static void loadDogCategories() {
		DogApp.dogCategories = DogApp.dogListStore.getCategories();
	}
	
	/**
	 * This method and initDogTypeInfo read the type list from the store again, so they pick up
	 * edits made since startup.
	 */
	public static void applyPlayPriority() {
		ArrayList<DogTypeItem> items = DogApp.dogTypeStore.getDogTypes();
		DogApp.dogMatcher.setPlayPriority(items);
	}
	
	public static void initDogTypeInfo() {
		ArrayList<DogTypeItem> items = DogApp.dogTypeStore.getDogTypes();
		DogApp.dogSpeech.initDzgTypeInfo(AppInfo.appKey, items);
	}
	
	public static void applyUserData() {
		DogApp.dogMatcher.setUserData(DogApp.dogListStore.getUserData());
	}
	
	/**
	 * Builds the subtype list passed to setTypeFilter. Each group not hidden in AppConfig adds the
	 * subType of every item with a matching mainType: red light 1, illegal 2, flow speed 4, speed
	 * limit 5 or 6. With only red lights hidden, items of types 2, 4, 5 and 6 contribute, and a
	 * type-3 item never does. A null list leaves the matcher's filter untouched; if every group is
	 * hidden, an empty list is passed.
	 */
	public static void applyTypeFilter() {
		ArrayList<DogTypeItem> dogs = DogApp.dogTypeStore.getDogTypes();
		if (dogs != null) {
			AppConfig config = AppConfig.getInstance();
			ArrayList<Integer> filterItems = new ArrayList<Integer>();
			
			if (!config.isRedLightHidden()) {
				for (int i = 0; i < dogs.size(); ++i) {
					if (dogs.get(i).mainType == 1) {
						filterItems.add(dogs.get(i).subType);
					}
				}
			}
			
			if (!config.isIllegalHidden()) {
				for (int i = 0; i < dogs.size(); ++i) {
					if (dogs.get(i).mainType == 2) {
						filterItems.add(dogs.get(i).subType);
					}
				}
			}
			
			if (!config.isFlowSpdHidden()) {
				for (int i = 0; i < dogs.size(); ++i) {
					if (dogs.get(i).mainType == 4) {
						filterItems.add(dogs.get(i).subType);
					}
				}
			}
			
			if (!config.isSpeedLimitHidden()) {
				for (int i = 0; i < dogs.size(); ++i) {
					if (dogs.get(i).mainType == 5
							|| dogs.get(i).mainType == 6) {
						filterItems.add(dogs.get(i).subType);
					}
				}
			}
			
			DogApp.dogMatcher.setTypeFilter(filterItems);
		}
	}
	
	/**
	 * Steps run in this order: save the position, cancel the notification, release helpers, close
	 * the log, prune sessions, free the native engines, then close the stores. System.exit(0) ends
	 * the process, so nothing after a call to this method runs.
	 */
	public static void shutdownApp() {
		DogApp.isInitialized = false;
		
		// 保存上次的位置
		Location location = null;
		
		// GpsHelper.lastLocation is preferred over cachedLocation; when both are null, the stored
		// last position keeps its earlier value.
		if (GpsHelper.lastLocation != null) {
			location = GpsHelper.lastLocation;
		} else if (GpsHelper.cachedLocation != null) {
			location = GpsHelper.cachedLocation;
		}
		
		if (location != null) {
			AppConfig.getInstance().setLastLongitude(location.getLongitude());
			AppConfig.getInstance().setLastLatitude(location.getLatitude());
		}
		
		NotificationManager notiManager =
				(NotificationManager) DogApp.appContext.getSystemService(
						Context.NOTIFICATION_SERVICE);
		notiManager.cancel(DogApp.notificationId);
		
		SharedResource.instance.release();
		TrackRecorder.getInstance(DogApp.appContext).stop();
		GpsHelper.stop();
		
		if (DogApp.logEnabled) {
			try {
				if (DogApp.logWriter != null) {
					DogApp.logWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Hands retainTokens the current session token and user id, whichever are non-null; if
		// both are null, the set is empty.
		SessionCleaner cleaner = DogApp.sessionStore.getCleaner();
		HashSet<String> tokens = new HashSet<String>();
		AppConfig config = AppConfig.getInstance();
		if (config.getSessionToken() != null) {
			tokens.add(config.getSessionToken());
		}
		if (config.getUserId() != null) {
			tokens.add(config.getUserId());
		}
		cleaner.retainTokens(tokens);
		
		DogApp.coordConverter.destroyModel();
		DogApp.dogSpeech.destorySpeechSyn();
		DogApp.dogMatcher.releaseDzgMatcher();
		DogApp.dogSpeech.destorySpeechSyn();
		DogApp.dogSpeech.destroyDzgType();
		DogApp.gpsTrack.closeTrackFile();
		DogApp.route.destroyRoute();
		
		DogApp.dogTypeStore.close();
		DogApp.dogRecordStore.close();
		DogApp.dogListStore.close();
		DogApp.dogGroupStore.close();
		DogApp.pushDatabase.close();
		DogApp.cityStore.close();
		
		System.exit(0);
	}
	
	/**
	 * Does the work of initDogTypeInfo, applyPlayPriority and applyTypeFilter on a single list
	 * read, using the same filter rules. Speech and priority receive the list even when it is
	 * null; only the filter step checks for null.
	 */
	private static void initDogTypes() {
		ArrayList<DogTypeItem> items = DogApp.dogTypeStore.getDogTypes();
		DogApp.dogSpeech.initDzgTypeInfo(AppInfo.appKey, items);
		DogApp.dogMatcher.setPlayPriority(items);
		if (items != null) {
			AppConfig config = AppConfig.getInstance();
			ArrayList<Integer> filterItems = new ArrayList<Integer>();
			
			if (!config.isRedLightHidden()) {
				for (int i = 0; i < items.size(); ++i) {
					if (items.get(i).mainType == 1) {
						filterItems.add(items.get(i).subType);
					}
				}
			}
			
			if (!config.isIllegalHidden()) {
				for (int i = 0; i < items.size(); ++i) {
					if (items.get(i).mainType == 2) {
						filterItems.add(items.get(i).subType);
					}
				}
			}
			
			if (!config.isFlowSpdHidden()) {
				for (int i = 0; i < items.size(); ++i) {
					if (items.get(i).mainType == 4) {
						filterItems.add(items.get(i).subType);
					}
				}
			}
			
			if (!config.isSpeedLimitHidden()) {
				for (int i = 0; i < items.size(); ++i) {
					if (items.get(i).mainType == 5
							|| items.get(i).mainType == 6) {
						filterItems.add(items.get(i).subType);
					}
				}
			}
			
			DogApp.dogMatcher.setTypeFilter(filterItems);
		}
	}
	
	/**
	 * Deletes only the direct entries of the cache folder and ignores each delete result.
	 * File.delete removes a folder only when it is empty, so nested content can remain.
	 */
	private static void clearCacheFiles() {
		File cacheDir = new File(Paths.cacheDir);
		if (cacheDir.exists()) {
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		appContext = getApplicationContext();
		Paths.ensureDirs();
		
		// Non-debuggable builds must pass AppInfo.checkLicense, or the process exits before any
		// store or engine exists.
		logEnabled = AppInfo.checkDebuggable(appContext);
		if (!logEnabled) {
			if (!AppInfo.checkLicense(appContext)) {
				System.exit(0);
				return;
			}
		}
		
		org.OpenUDID.a.a(appContext);
		
		sessionStore = new SessionStore();
		dogTypeStore = DogTypeStore.open(appContext);
		dogRecordStore = DogRecordStore.open(appContext);
		dogListStore = DogDataManager.open(appContext);
		dogGroupStore = DogGroupStore.open(appContext);
		pushDatabase = PushDatabase.open(appContext);
		cityStore = CityStore.open(appContext);
		
		// These lines only construct the engine objects; initEngines does their native setup.
		coordConverter = new CoordinateConvert();
		dogMatcher = new CDogMatcher();
		dogSpeech = new CDogSpeech();
		mapSheet = new CMapsheet();
		gpsTrack = new CGPSTrack();
		route = new CRoute(this);
		
		tencentInstance = d.a("YOUR_TENCENT_APP_ID", appContext);
		if (AppConfig.getInstance().getTencentToken() != null) {
			tencentInstance.a(AppConfig.getInstance().getTencentToken());
		}
		if (AppConfig.getInstance().getTencentOpenId() != null) {
			// Converts the stored expiry time in milliseconds into seconds left. An expiry one
			// hour ahead gives 3600, and a past expiry gives a negative number.
			long expires = AppConfig.getInstance().getTencentExpireTime()
					- System.currentTimeMillis();
			expires /= 1000;
			tencentInstance.a(AppConfig.getInstance().getTencentOpenId(),
					String.valueOf(expires));
		}
		
		weiboAuth = b_2.a(
				"YOUR_WEIBO_APP_KEY",
				"http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		// Any stored Weibo token is cleared on every start, so a Weibo login does not carry over
		// between launches.
		if (AppConfig.getInstance().getWeiboToken() != null) {
			AppConfig.getInstance().clearWeiboToken();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
