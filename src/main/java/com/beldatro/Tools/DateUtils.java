package com.beldatro.Tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers for the event time pickers. Their text fields use "yyyy-MM-dd HH:mm".
 */
public final class DateUtils {

	private static final String PICKER_FORMAT = "yyyy-MM-dd HH:mm";

	/**
	 * month is 1-based (1 = January); seconds and milliseconds are zero.
	 */
	public static Calendar buildCalendar(int year, int month, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, day, hour, minute, 0);
		return cal;
	}

	public static Date buildDate(int year, int month, int day, int hour, int minute) {
		return buildCalendar(year, month, day, hour, minute).getTime();
	}

	/**
	 * The application deadline suggested for an event starting at start: two hours before it.
	 */
	public static String twoHoursAgo(Calendar start) {
		return shift(start, -2);
	}

	/**
	 * The end time suggested for an event starting at start: one hour after it.
	 */
	public static String oneHourLater(Calendar start) {
		return shift(start, 1);
	}

	private static String shift(Calendar start, int hours) {
		Calendar cal = (Calendar) start.clone();
		cal.add(Calendar.HOUR_OF_DAY, hours);
		return new SimpleDateFormat(PICKER_FORMAT).format(cal.getTime());
	}

	/**
	 * Returns null when text does not match pattern.
	 */
	public static Date parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
