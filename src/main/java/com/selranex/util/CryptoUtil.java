package com.selranex.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password coding and the number, time and direction texts the screens show.
 */
public final class CryptoUtil {
	private static final String[] DIRECTIONS = { "北", "东北", "东", "东南", "南", "西南", "西", "西北" };

	private CryptoUtil() {
	}

	/** MD5 of the text as lower-case hex; null stays null. */
	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A count with K or M past a thousand, e.g. 1536 gives "1.5K". */
	public static String format(double value) {
		if (value < 1000) {
			return String.valueOf((long) value);
		} else if (value < 1000000) {
			return String.format("%.1fK", value / 1000);
		}
		return String.format("%.1fM", value / 1000000);
	}

	/** Milliseconds as hours, minutes and seconds, e.g. 3723000 gives "01:02:03". */
	public static String formatDuration(long millis) {
		long seconds = millis / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** A heading in degrees as its compass direction, e.g. 90 gives "东 90°". */
	public static String formatAzimuth(float azimuth) {
		int degrees = ((int) azimuth % 360 + 360) % 360;
		return DIRECTIONS[(degrees + 22) / 45 % 8] + " " + degrees + "°";
	}
}
