// Stands in for the vendor's native engine (com.lkfm), which is not served: writes a trip's fixes
// and passed cameras as plain text that CRoute reads back.
//   <routeID>_<order>.route: a line "ROUTE <routeID> <order>", then one line per fix
//     "<time s> <longi> <lati> <speed m/s>" (WGS-84, 1e-5 degrees)
//   <routeID>_0.camera: one line per passed camera of the trip "<subType> <speedLimit> <lon> <lat>"
package com.lkfm.edog;

import com.lkfm.route.RtCamera;
import com.lkfm.route.RtGPSPt;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class CGPSTrack {
	private Writer routeWriter = null;
	private String cameraPath = null;

	/** Closes the open file, then opens the route file of this part of the trip. */
	public synchronized boolean openTrackFile(String dir, String routeID, int order) {
		closeTrackFile();
		try {
			routeWriter = new OutputStreamWriter(new FileOutputStream(dir + routeID + "_" + order + ".route"), "UTF-8");
			cameraPath = dir + routeID + "_0.camera";
			return write(routeWriter, "ROUTE " + routeID + " " + order);
		} catch (IOException e) {
			closeTrackFile();
			return false;
		}
	}

	public synchronized void addTrackPoint(RtGPSPt pt) {
		write(routeWriter, pt.time + " " + pt.longi + " " + pt.lati + " " + pt.speed);
	}

	public synchronized void addTrackCamera(RtCamera c) {
		if (cameraPath == null) {
			return;
		}
		try {
			Writer w = new OutputStreamWriter(new FileOutputStream(cameraPath, true), "UTF-8");
			write(w, c.cmrSubType + " " + c.cmrSpeedLimit + " " + c.cmrLon + " " + c.cmrLat);
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public synchronized void closeTrackFile() {
		if (routeWriter != null) {
			try {
				routeWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		routeWriter = null;
		cameraPath = null;
	}

	private static boolean write(Writer w, String line) {
		if (w == null) {
			return false;
		}
		try {
			w.write(line + "\n");
			w.flush();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
