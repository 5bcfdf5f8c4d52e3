/*
 * Holds eight shared SimpleDateFormat objects, one per pattern resource (date-time, date, friendly
 * date, time), each in a UTC copy and a device-time-zone copy. initialize must run first; until
 * then every getter returns null. The unqualified getters hand out the UTC copies.
 */
package com.ixlavan.globalspa.util;

import android.content.Context;

import com.ixlavan.globalspa.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
	/**
	 * Null until initialize assigns them.
	 */
	private static SimpleDateFormat _dateTimeFormatLocal = null;
	private static SimpleDateFormat _dateFormatLocal = null;
	private static SimpleDateFormat _dateFormatFriendlyLocal = null;
	private static SimpleDateFormat _timeFormatLocal = null;
	
	private static SimpleDateFormat _dateTimeFormatUTC = null;
	private static SimpleDateFormat _dateFormatUTC = null;
	private static SimpleDateFormat _dateFormatFriendlyUTC = null;
	private static SimpleDateFormat _timeFormatUTC = null;
	
	/**
	 * The pattern strings and the default Locale are read when this runs. Calling it again
	 * rebuilds all eight objects, and instances handed out earlier keep their old settings.
	 */
	public static void initialize(Context context) {
		_dateTimeFormatUTC = new SimpleDateFormat(context.getString(R.string.date_time_format), Locale.getDefault());
		// The UTC copies format a Date the same way on every device, whatever its time zone
		// setting.
		_dateTimeFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		_dateFormatUTC = new SimpleDateFormat(context.getString(R.string.date_format), Locale.getDefault());
		_dateFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		_dateFormatFriendlyUTC = new SimpleDateFormat(context.getString(R.string.date_format_friendly), Locale.getDefault());
		_dateFormatFriendlyUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		_timeFormatUTC = new SimpleDateFormat(context.getString(R.string.time_format), Locale.getDefault());
		_timeFormatUTC.setTimeZone(TimeZone.getTimeZone("UTC"));
		
		_dateTimeFormatLocal = new SimpleDateFormat(context.getString(R.string.date_time_format), Locale.getDefault());
		// Local copies follow the device zone, so 23:30 UTC shows as the next day on a device at
		// UTC+2.
		_dateTimeFormatLocal.setTimeZone(TimeZone.getDefault());

		_dateFormatLocal = new SimpleDateFormat(context.getString(R.string.date_format), Locale.getDefault());
		_dateFormatLocal.setTimeZone(TimeZone.getDefault());
		
		_dateFormatFriendlyLocal = new SimpleDateFormat(context.getString(R.string.date_format_friendly), Locale.getDefault());
		_dateFormatFriendlyLocal.setTimeZone(TimeZone.getDefault());
		
		_timeFormatLocal = new SimpleDateFormat(context.getString(R.string.time_format), Locale.getDefault());
		_timeFormatLocal.setTimeZone(TimeZone.getDefault());
	}
	
	/**
	 * Each getter returns the shared instance itself. A caller that changes its zone or pattern
	 * changes it for every other caller too.
	 */
	public static SimpleDateFormat getDateTimeFormatUTC() {return _dateTimeFormatUTC;}
	public static SimpleDateFormat getDateFormatUTC() {return _dateFormatUTC;}
	public static SimpleDateFormat getDateFormatFriendlyUTC() {return _dateFormatFriendlyUTC;}
	public static SimpleDateFormat getTimeFormatUTC() {return _timeFormatUTC;}
	
	public static SimpleDateFormat getDateTimeFormatLocal() {return _dateTimeFormatLocal;}
	public static SimpleDateFormat getDateFormatLocal() {return _dateFormatLocal;}
	public static SimpleDateFormat getDateFormatFriendlyLocal() {return _dateFormatFriendlyLocal;}
	public static SimpleDateFormat getTimeFormatLocal() {return _timeFormatLocal;}
	
	// Default formats; these return the UTC variants
	public static SimpleDateFormat getDateTimeFormat() {return _dateTimeFormatUTC;}
	public static SimpleDateFormat getDateFormat() {return _dateFormatUTC;}
	public static SimpleDateFormat getDateFormatFriendly() {return _dateFormatFriendlyUTC;}
	public static SimpleDateFormat getTimeFormat() {return _timeFormatUTC;}
}
