// Stands in for the vendor's native engine (com.lkfm): decodes the files CGPSTrack writes.
package com.lkfm.route;

import android.content.Context;
import android.location.Location;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class CRoute {
	public CRoute(Context context) {
	}

	public void initRoute(String server, String os, String dataDir) {
	}

	public void destroyRoute() {
	}

	/** One entry per route file, in the given order; a broken file is skipped. */
	public ArrayList<RouteFileData> decodeRouteFiles(ArrayList<String> paths, boolean withPoints) {
		ArrayList<RouteFileData> list = new ArrayList<RouteFileData>();
		for (String path : paths) {
			try {
				list.add(decodeRouteFile(read(path), withPoints));
			} catch (IOException | RuntimeException e) {
				// not a route file
			}
		}
		return list;
	}

	/** The cameras of a camera file, up to a broken line. */
	public ArrayList<RtCamera> decodeRouteCamera(String path) {
		ArrayList<RtCamera> list = new ArrayList<RtCamera>();
		try {
			for (String[] f : read(path)) {
				RtCamera c = new RtCamera();
				c.cmrSubType = Integer.parseInt(f[0]);
				c.cmrSpeedLimit = Integer.parseInt(f[1]);
				c.cmrLon = Integer.parseInt(f[2]);
				c.cmrLat = Integer.parseInt(f[3]);
				list.add(c);
			}
		} catch (IOException | RuntimeException e) {
			// the cameras read so far
		}
		return list;
	}

	private static ArrayList<String[]> read(String path) throws IOException {
		ArrayList<String[]> lines = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			for (String line; (line = reader.readLine()) != null;) {
				lines.add(line.trim().split(" "));
			}
		}
		return lines;
	}

	private static RouteFileData decodeRouteFile(ArrayList<String[]> lines, boolean withPoints) {
		String[] head = lines.get(0);
		if (!"ROUTE".equals(head[0])) {
			throw new IllegalArgumentException();
		}
		RouteFileData data = new RouteFileData();
		data.routeID = head[1];
		data.order = Integer.parseInt(head[2]);
		RtTrack track = new RtTrack();
		RtGPSPt last = null;
		for (String[] f : lines.subList(1, lines.size())) {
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
				float[] metres = new float[1];
				Location.distanceBetween(last.lati / 1e5, last.longi / 1e5, pt.lati / 1e5, pt.longi / 1e5, metres);
				data.mileage += metres[0];
			}
			data.maxSpeed = Math.max(data.maxSpeed, pt.speed);
			track.ptList.add(pt);
			last = pt;
		}
		data.eTime = (int) last.time; // no fix: NullPointerException, a broken file
		data.eLongi = last.longi;
		data.eLati = last.lati;
		data.costTime = data.eTime - data.sTime;
		data.ptsNum = track.ptsNum = track.ptList.size();
		if (withPoints) {
			data.trackList.add(track);
		}
		return data;
	}
}
