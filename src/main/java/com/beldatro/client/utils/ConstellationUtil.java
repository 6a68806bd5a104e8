package com.beldatro.client.utils;

/**
 * Names the star sign of a "yyyy-MM-dd" birthday.
 */
public final class ConstellationUtil {

	// The day of each month (January first) on which the next sign begins.
	private static final int[] START_DAYS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };

	private static final String[] NAMES = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
			"巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };

	/**
	 * Returns "" for a birthday that is not "year-month-day" with numeric parts.
	 */
	public static String getConstellation(String birthday) {
		if (birthday == null) {
			return "";
		}
		String[] parts = birthday.trim().split("-");
		if (parts.length != 3) {
			return "";
		}
		try {
			int month = Integer.parseInt(parts[1]);
			int day = Integer.parseInt(parts[2]);
			if (month < 1 || month > 12) {
				return "";
			}
			return day < START_DAYS[month - 1] ? NAMES[month - 1] : NAMES[month];
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
