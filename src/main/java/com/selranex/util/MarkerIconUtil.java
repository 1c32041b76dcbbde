/*
 * Maps a camera's type and speed limit to a drawable id, checking types 21 and 141 first, then
 * type 11 limits, with the red-light icon as fallback.
 */
package com.selranex.util;

import com.bimianweizhang.R;

/**
 * A camera's large icon: 21 illegal, 141 flow speed, 11 speed limit 40 to 120, else red light.
 */
public final class MarkerIconUtil {
	private static final int[] SPEED_ICONS = { R.drawable.icon_spd_40, R.drawable.icon_spd_50,
			R.drawable.icon_spd_60, R.drawable.icon_spd_70, R.drawable.icon_spd_80, R.drawable.icon_spd_90,
			R.drawable.icon_spd_100, R.drawable.icon_spd_110, R.drawable.icon_spd_120 };

	public static int getMarkerIcon(int type, int speedLimit) {
		if (type == 21) {
			return R.drawable.icon_camera;
		} else if (type == 141) {
			return R.drawable.icon_flow_spd;
		} else if (type == 11 && speedLimit >= 40 && speedLimit <= 120 && speedLimit % 10 == 0) {
			// Limits 40..120 in steps of 10 index the table from 0: 40 gives 0, 80 gives 4, 120
			// gives 8; the %10 check sends e.g. 65 to the fallback icon.
			return SPEED_ICONS[speedLimit / 10 - 4];
		}
		return R.drawable.icon_traffic_light;
	}
}
