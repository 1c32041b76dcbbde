// Stands in for the vendor's native engine (com.lkfm), which is not served: decodes the route and
// camera files that CGPSTrack writes (format described there).
package com.lkfm.route;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CRoute {
	private final Context context;
	private String server = null;
	private String dataDir = null;

	public CRoute(Context context) {
		this.context = context;
	}

	public void initRoute(String server, String os, String dataDir) {
		this.server = server;
		this.dataDir = dataDir;
	}

	public void destroyRoute() {
		server = null;
		dataDir = null;
	}

	/** One entry per readable route file, in the given order; a broken file is skipped. */
	public ArrayList<RouteFileData> decodeRouteFiles(ArrayList<String> paths, boolean withPoints) {
		ArrayList<RouteFileData> list = new ArrayList<RouteFileData>();
		for (String path : paths) {
			RouteFileData data = decodeRouteFile(path, withPoints);
			if (data != null) {
				list.add(data);
			}
		}
		return list;
	}

	/** The cameras of a camera file; unreadable lines are skipped. */
	public ArrayList<RtCamera> decodeRouteCamera(String path) {
		ArrayList<RtCamera> list = new ArrayList<RtCamera>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				for (String line; (line = reader.readLine()) != null;) {
					String[] f = line.trim().split(" ");
					try {
						RtCamera c = new RtCamera();
						c.cmrSubType = Integer.parseInt(f[0]);
						c.cmrSpeedLimit = Integer.parseInt(f[1]);
						c.cmrLon = Integer.parseInt(f[2]);
						c.cmrLat = Integer.parseInt(f[3]);
						list.add(c);
					} catch (RuntimeException e) {
						// not a camera line
					}
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static RouteFileData decodeRouteFile(String path, boolean withPoints) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
			try {
				String[] head = reader.readLine().split(" ");
				if (head.length != 3 || !"ROUTE".equals(head[0])) {
					return null;
				}
				RouteFileData data = new RouteFileData();
				data.routeID = head[1];
				data.order = Integer.parseInt(head[2]);
				RtTrack track = new RtTrack();
				RtGPSPt last = null;
				for (String line; (line = reader.readLine()) != null;) {
					String[] f = line.split(" ");
					RtGPSPt pt = new RtGPSPt();
					pt.time = Long.parseLong(f[0]);
					pt.longi = Integer.parseInt(f[1]);
					pt.lati = Integer.parseInt(f[2]);
					pt.speed = Float.parseFloat(f[3]);
					if (last == null) {
						data.sTime = (int) pt.time;
						data.sLongi = pt.longi;
						data.sLati = pt.lati;
					} else {
						data.mileage += distance(last, pt);
					}
					data.maxSpeed = Math.max(data.maxSpeed, pt.speed);
					track.ptList.add(pt);
					last = pt;
				}
				if (last == null) {
					return null;
				}
				data.eTime = (int) last.time;
				data.eLongi = last.longi;
				data.eLati = last.lati;
				data.costTime = data.eTime - data.sTime;
				data.ptsNum = track.ptList.size();
				data.averSpeed = data.costTime > 0 ? data.mileage / data.costTime : 0;
				if (withPoints) {
					track.ptsNum = data.ptsNum;
					data.trackList.add(track);
				}
				return data;
			} finally {
				reader.close();
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** Metres between two points, on a sphere. */
	private static float distance(RtGPSPt a, RtGPSPt b) {
		double lat1 = Math.toRadians(a.lati / 100000.0), lat2 = Math.toRadians(b.lati / 100000.0);
		double dLat = lat2 - lat1, dLon = Math.toRadians((b.longi - a.longi) / 100000.0);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return (float) (2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
