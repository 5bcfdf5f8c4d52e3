/*
 * Static helpers for temperature conversion, percentage mapping between a temperature range and
 * 0–100, and duration and temperature text.
 */
package com.ixlavan.globalspa.util;

import android.content.Context;

import com.ixlavan.globalspa.R;

public class Calculate {
	public static final String ARG_TEMPERATURE = "temperature";
	public static final String ARG_IS_CELSIUS = "isCelsius";
	public static final String ARG_TOTAL_SECONDS = "totalSeconds";

	/**
	 * Doubling, rounding to a whole number and halving snaps to steps of 0.5. For example, 37.3
	 * gives 74.6, which rounds to 75, which gives 37.5; an exact quarter such as 37.25 rounds up
	 * to 37.5.
	 */
	public static double roundToNearestHalf(double doubleToBeRounded) {
		return Math.round(doubleToBeRounded * 2) / 2d;
	}

	/**
	 * For 125 seconds this gives the minutes string, a space and the seconds string for 2 and 5.
	 * For 120 it returns the minutes part only. Below 60, including 0, it gives the seconds part
	 * only.
	 */
	public static String formatDuration(Context context, int totalSeconds) {
		int minutes = totalSeconds / 60;
		int seconds = totalSeconds % 60;

		String durationString = "";
		if(minutes >= 1)
			durationString = context.getString(R.string.format_duration_minutes, minutes);
		if(minutes > 0 && seconds <= 0)
			return durationString;//return X minutes
		if(minutes >= 1)
			durationString += " ";
		durationString += context.getString(R.string.format_duration_seconds, seconds);//X minutes Y seconds

		return durationString;
	}
	
	public static String formatTemperature(Context context, int temp, boolean isTempCelsius) {
		String formattedTemp = "";
		
		if (isTempCelsius == true) {
			// The input is Fahrenheit; for Celsius it is converted and snapped to a half degree.
			// For example, 100 gives 37.78, which becomes 38.0.
			formattedTemp = context.getString(R.string.format_temperature_celsius, Calculate.roundToNearestHalf(Calculate.convertFtoC(temp)));
		} else {
			formattedTemp = context.getString(R.string.format_temperature_fahrenheit, temp);
		}
		
		return formattedTemp;
	}
	
	public static String formatTime(double timeInSeconds) {
		String timeStr;
		
		int time = (int)timeInSeconds;
		int minute = time / 60;
		int seconds = time % 60;

		// The test uses the unrounded value, so 59.5 seconds yields "0m 59s" while 59.0 yields
		// "59s".
		if (timeInSeconds > 59) {
			timeStr = String.format("%dm %ds", minute, seconds);
		} else {
			timeStr = String.format("%ds", seconds);
		}
		
		return timeStr;
	}
	
	public static double convertCtoF(double celsius) {
		return 1.8f * celsius + 32f;
	}

	public static double convertFtoC(double fahrenheit) {
		return (5f/9f) * (fahrenheit - 32);
	}

	/**
	 * A percent of 50 between 80 and 104 gives 24 × 0.5 + 80 = 92.
	 */
	public static double convertPercentToTemp(int percent, double minTemp, double maxTemp) {
		double fraction = (double)percent / 100;
		return (maxTemp - minTemp) * fraction + minTemp;
	}

	public static double convertTempToPercent(float in, int mintemp, int maxtemp) {
		// This is the inverse of convertPercentToTemp: 92 between 80 and 104 gives 12 / 24 × 100 =
		// 50. Equal bounds divide a float by zero and give infinity or NaN, not an exception.
		return (in - mintemp) / (maxtemp - mintemp) * 100.0;
	}
}
