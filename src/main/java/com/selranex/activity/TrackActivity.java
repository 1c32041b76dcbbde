/*
 * Shows one recorded trip on an AMap map with its totals. onCreate reads the route name from the
 * intent and collects the .route and .camera files in the route directory whose path contains it.
 * It decodes the route files, sorts them by order, merges them into routeData, fills the time and
 * mileage labels and decodes the cameras. initData, called last, sets up the map and centres it on
 * the trip's last point. It then draws each track as a polyline, computes the highest and average
 * speeds and adds a marker per camera; the share button reads maxSpeedKmh set there.
 */
package com.selranex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bimianweizhang.R;
import com.selranex.DogApp;
import com.selranex.Paths;
import com.selranex.util.CryptoUtil;
import com.selranex.route.Pos;
import com.selranex.route.Route;
import com.lkfm.route.RouteFileData;
import com.lkfm.route.RtCamera;
import com.lkfm.route.RtGPSPt;
import com.lkfm.route.RtTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public class TrackActivity extends AmapActivity {

	/**
	 * Taken from the "route" intent extra; when it is null, loading is skipped and the map shows
	 * only the default view.
	 */
	public String routeName = null;

	AMap map = null;
	/**
	 * Initial zoom for the default view only; centring on the trip uses a literal 12.
	 */
	public float zoomLevel = 12;

	public Route route = null;
	RouteFileData routeData = null;
	public ArrayList<RtCamera> cameras = null;

	TextView mileageText = null;
	private TextView timeText = null;
	private TextView averageText = null;
	private TextView highestText = null;

	/**
	 * Twelve marker icons; the camera switch in initData picks one by index, 0 to 11.
	 */
	private int[] cameraIconIds = new int[] {
			R.drawable.overlay_icon_1, R.drawable.overlay_icon_2,

			R.drawable.overlay_icon_3,

			R.drawable.overlay_icon_4, R.drawable.overlay_icon_5, R.drawable.overlay_icon_6,
			R.drawable.overlay_icon_7, R.drawable.overlay_icon_8, R.drawable.overlay_icon_9,
			R.drawable.overlay_icon_10, R.drawable.overlay_icon_11, R.drawable.overlay_icon_12, };

	/**
	 * Written by initData and read by shareListener; stays 0 when initData returns before the
	 * speed loop.
	 */
	int maxSpeedKmh = 0;

	private View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sharing needs at least one decoded track; the text combines the mileage label and
			// maxSpeedKmh.
			if (routeData == null || routeData.trackList == null || routeData.trackList.size() == 0) {
				showToast("暂时没有行程数据可分享");
				return;
			}

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, "里程：" + mileageText.getText() + "，最高速度：" + maxSpeedKmh + "km/h");
			startActivity(Intent.createChooser(intent, "分享"));
		}
	};

	@Override
	protected final void initViews() {
		super.initViews();

		setHeaderTitle(R.string.route_detail);
		setRightVisibility(View.VISIBLE);
		setRightText("分享");
		setRightClickListener(shareListener);
		mileageText = (TextView) findViewById(R.id.txt_route_mileage);
		timeText = (TextView) findViewById(R.id.txt_route_take);

		averageText = (TextView) findViewById(R.id.txt_route_average);
		highestText = (TextView) findViewById(R.id.txt_route_highest);

	}

	@Override
	protected final void initData() {
		super.initData();
		SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(
				R.id.map_track);
		// Without a map object, the method stops before any drawing.
		map = fragment.getMap();

		if (map == null) {
			return;
		}
		map.setTrafficEnabled(userInfo.isRealtimeTrafficEnabled());
		UiSettings settings = map.getUiSettings();
		settings.setZoomControlsEnabled(true);
		settings.setCompassEnabled(true);

		// Default camera position, used until a trip point is known.
		LatLng latLng = new LatLng(39.24426, 100.18322);
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel);
		map.moveCamera(cameraUpdate);

		map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

			@Override
			public void onCameraChangeFinish(CameraPosition position) {
			}

			@Override
			public void onCameraChange(CameraPosition position) {
			}
		});

		if (routeData == null || routeData.trackList == null || routeData.trackList.isEmpty()) {
			return;
		}

		// 以最后一个轨迹点为地图中心；没有点的轨迹不算
		RtGPSPt lastPt = null;
		// The loop keeps overwriting lastPt, so it ends on the last point of the last non-empty
		// track.
		for (RtTrack track : routeData.trackList) {
			if (!track.ptList.isEmpty()) {
				lastPt = track.ptList.get(track.ptList.size() - 1);
			}
		}
		if (lastPt != null) {
			Pos lastPos = new Pos(lastPt);
			cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(lastPos.getLt(), lastPos.getLn()), 12);
			map.moveCamera(cameraUpdate);
		}

		int trackColor = Color.rgb(0, 167, 255);
		// The map scale is truncated to an int, and that value is passed to the coordinate
		// converter for every point.
		int scalePerPixel = (int) map.getScalePerPixel();

		float maxSpeed = 0;
		float allSpeed = 0;
		double intervalRate = 3.6;
		int pointCount = 0;
		for (RtTrack rtTrack : routeData.trackList) {
			PolylineOptions polyline = new PolylineOptions().color(trackColor).width(20);

			// pointCount adds each track's ptsNum, not the size of its ptList, and is the divisor
			// for the average below.
			pointCount += rtTrack.ptsNum;
			for (RtGPSPt gpt : rtTrack.ptList) {
				maxSpeed = gpt.speed > maxSpeed ? gpt.speed : maxSpeed;
				allSpeed += gpt.speed;

				// pos[1] goes in as latitude and pos[0] as longitude, matching the longitude-first
				// order of the converter's arguments.
				double[] pos = DogApp.coordConverter.getDistortionPos(gpt.longi, gpt.lati, scalePerPixel);
				polyline.add(new LatLng(pos[1], pos[0]));

			}
			map.addPolyline(polyline);
		}
		// Speeds are multiplied by 3.6 and truncated; a top speed of 25 gives 90 km/h.
		maxSpeedKmh = (int) (maxSpeed * intervalRate);
		String highestSpeed = String.format("%dkm/h", maxSpeedKmh);
		highestText.setText(highestSpeed);

		// Example: speeds 10 and 20 with ptsNum totalling 2 give (30 * 3.6) / 2 = 54 km/h.
		int averageSpeedKmh = (int) (allSpeed * intervalRate / pointCount);
		String averageSpeed = String.format("%dkm/h", averageSpeedKmh);
		averageText.setText(averageSpeed);

		if (cameras != null) {
			int iconId = 0;
			for (RtCamera camera : cameras) {
				// Each camera's subtype picks its icon. Subtype 11 picks by speed limit: 40 to 120
				// in steps of 10 map to indices 3 to 11. Any other limit or subtype falls back to
				// index 1.
				switch (camera.cmrSubType) {
				case 1:
					iconId = cameraIconIds[0];
					break;

				case 141:
					iconId = cameraIconIds[2];
					break;

				case 21:
					iconId = cameraIconIds[1];
					break;

				case 11: // speed limit
					switch (camera.cmrSpeedLimit) {
					case 40:
						iconId = cameraIconIds[3];
						break;

					case 50:
						iconId = cameraIconIds[4];
						break;

					case 60:
						iconId = cameraIconIds[5];
						break;

					case 70:
						iconId = cameraIconIds[6];
						break;

					case 80:
						iconId = cameraIconIds[7];
						break;

					case 90:
						iconId = cameraIconIds[8];
						break;

					case 100:
						iconId = cameraIconIds[9];
						break;

					case 110:
						iconId = cameraIconIds[10];
						break;

					case 120:
						iconId = cameraIconIds[11];
						break;

					default:
						iconId = cameraIconIds[1];
						break;
					}

					break;

				case 26:
					iconId = cameraIconIds[2];
					break;

				default:
					iconId = cameraIconIds[1];
					break;
				}

				double[] pos = DogApp.coordConverter.getDistortionPos(camera.cmrLon, camera.cmrLat, scalePerPixel);
				LatLng l = new LatLng(pos[1], pos[0]);

				MarkerOptions options = new MarkerOptions().position(l).icon(
						BitmapDescriptorFactory.fromResource(iconId));
				map.addMarker(options);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_track);

		routeName = getIntent().getStringExtra("route");

		initHeader();
		initViews();

		if (routeName != null) {
			// 路程数据
			File dir = new File(Paths.routeDir);
			File[] files = dir.listFiles();
			ArrayList<String> routeFiles = new ArrayList<String>();
			String camFile = null;
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isFile()) {
						String fn = file.getPath();
						if (fn.contains(routeName)) {
							if (fn.contains(".route")) {
								routeFiles.add(fn);
							} else if (fn.contains(".camera")) {
								camFile = fn;
							}
						}
					}
				}
			}

			ArrayList<RouteFileData> oneRouteList = DogApp.route.decodeRouteFiles(routeFiles, true);
			// Sorting by order makes the first record supply the start values and the last one the
			// end values in the merge below.
			oneRouteList.sort(Comparator.comparingInt(rfd -> rfd.order));
			routeData = new RouteFileData();
			for (RouteFileData rfd : oneRouteList) {
				// A null routeID marks the first record, which sets the start values and creates
				// the combined track list.
				if (routeData.routeID == null) {
					routeData.routeID = rfd.routeID;
					routeData.sTime = rfd.sTime;
					routeData.sLongi = rfd.sLongi;
					routeData.sLati = rfd.sLati;
					routeData.trackList = new ArrayList<RtTrack>();
				}
				// merge routes
				routeData.mileage += rfd.mileage;
				routeData.costTime += rfd.costTime;
				routeData.ptsNum += rfd.ptsNum;
				routeData.eLongi = rfd.eLongi;
				routeData.eLati = rfd.eLati;
				routeData.maxSpeed = routeData.maxSpeed < rfd.maxSpeed ? rfd.maxSpeed : routeData.maxSpeed;
				// after merge(accumulate values)
				routeData.averSpeed = routeData.mileage / routeData.costTime;
				routeData.eTime = rfd.eTime;
				// Tracks are appended in sorted file order, and the polylines and the last-point
				// lookup follow that order.
				routeData.trackList.addAll(rfd.trackList);
			}

			// For example, sTime 1000 and eTime 1600 pass 600000 to formatDuration.
			String timeTo = CryptoUtil.formatDuration((routeData.eTime - routeData.sTime) * 1000);
			timeText.setText(timeTo);

			String mileageStr = CryptoUtil.format(routeData.mileage);
			mileageText.setText(mileageStr);

			// 电子狗列表
			if (camFile != null) {
				// Only the last matching .camera file in the directory listing is used.
				cameras = DogApp.route.decodeRouteCamera(camFile);
			}
		}

		// initData runs after loading because it reads routeData and cameras.
		initData();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onDestroy() {
		if (map != null) {
			// Clears the map's polylines and markers before the activity goes away.
			map.clear();
		}
		route = null;
		super.onDestroy();
	}

}
