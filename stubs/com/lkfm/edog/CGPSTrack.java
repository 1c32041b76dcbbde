// Stands in for the vendor's native engine (com.lkfm): writes a trip to <routeID>_<order>.route,
// "ROUTE <routeID> <order>" then "<time s> <longi> <lati> <m/s>" per fix, and its cameras to
// <routeID>_0.camera, "<subType> <speedLimit> <lon> <lat>" each (1e-5 degrees WGS-84).
package com.lkfm.edog;

import com.lkfm.route.RtCamera;
import com.lkfm.route.RtGPSPt;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class CGPSTrack {
	private String routePath, cameraPath;

	public synchronized boolean openTrackFile(String dir, String routeID, int order) {
		routePath = dir + routeID + "_" + order + ".route";
		cameraPath = dir + routeID + "_0.camera";
		return write(routePath, "ROUTE " + routeID + " " + order, false);
	}

	public synchronized void addTrackPoint(RtGPSPt pt) {
		write(routePath, pt.time + " " + pt.longi + " " + pt.lati + " " + pt.speed, true);
	}

	public synchronized void addTrackCamera(RtCamera c) {
		write(cameraPath, c.cmrSubType + " " + c.cmrSpeedLimit + " " + c.cmrLon + " " + c.cmrLat, true);
	}

	public synchronized void closeTrackFile() {
		routePath = null;
		cameraPath = null;
	}

	private static boolean write(String path, String line, boolean append) {
		if (path == null) {
			return false;
		}
		try (Writer w = new FileWriter(path, append)) {
			w.write(line + "\n");
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
