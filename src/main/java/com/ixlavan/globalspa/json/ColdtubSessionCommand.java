/*
 * Converts a cold-tub session to and from the form used on the wire. The constructor copies a
 * ColdtubSession and formats its date as a UTC date-time string. getJSONDictionary turns those
 * fields into a map keyed like the serialized names, and mapToColdtubSession parses the string
 * back into a new session.
 */
package com.ixlavan.globalspa.json;

import android.util.Log;

import com.ixlavan.globalspa.util.DateFormatter;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ColdtubSessionCommand {

	private static final String TAG = "ColdtubSessionCommand";

	@SerializedName("id")
	private Integer id;

	@SerializedName("SpaGUID")
	private String spaGUID;

	@SerializedName("Duration")
	private double duration;

	@SerializedName("Temperature")
	private int temperature;

	@SerializedName("SpaModel")
	private String spaModel;

	@SerializedName("Date")
	private String date;

	public String getDate() {
		return date;
	}

	/**
	 * The temperature is copied unchanged whether or not the session is in Celsius; isCelsius only
	 * goes to the debug log.
	 */
	public ColdtubSessionCommand(ColdtubSession session) {
		id = session.getId();
		spaGUID = session.getSpaGUID();
		duration = session.getDuration();
		
		int originalTemp = session.getTemp();
		boolean isCelsius = session.isCelsius();
		
		Log.d(TAG, String.format("Creating command - Original temp: %d, isCelsius: %b", originalTemp, isCelsius));
		
		temperature =  originalTemp; // Always store in Fahrenheit
		Log.d(TAG, String.format("Final temperature: %d°F", temperature));
		spaModel = session.getModel();
		date = DateFormatter.getDateTimeFormatUTC().format(session.getDate());
	}

	/**
	 * id and SpaGUID are left out when null. The other four keys are always present, SpaModel and
	 * Date even with null values, which HashMap allows.
	 */
	public Map<String, Object> getJSONDictionary() {
		Map<String, Object> json = new HashMap<>();

		if (id != null) {
			json.put("id", id);
		}
		if (spaGUID != null) {
			json.put("SpaGUID", spaGUID);
		}
		json.put("Duration", duration);
		json.put("Temperature", temperature);
		json.put("SpaModel", spaModel);
		json.put("Date", date);

		return json;
	}

	public static Map<String, Object> getJSONDictionary(ColdtubSession session) {
		return new ColdtubSessionCommand(session).getJSONDictionary();
	}

	/**
	 * Any exception while parsing the date or filling the session gives null rather than
	 * propagating, so callers must check the result for null.
	 */
	public static ColdtubSession mapToColdtubSession(ColdtubSessionCommand command, String offlineStorageFileName) {
		try {
			Date date = DateFormatter.getDateTimeFormatUTC().parse(command.date);
			ColdtubSession session = new ColdtubSession(command.spaModel, command.temperature, date);
			session.setId(command.id);
			session.setSpaGUID(command.spaGUID);
			session.setDuration(command.duration);
			session.setCelsius(false); // Always store in Fahrenheit internally
			session.setOfflineStorageFileName(offlineStorageFileName);

			return session;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Same mapping, with an empty offline storage file name.
	 */
	public static ColdtubSession mapToColdtubSession(ColdtubSessionCommand command) {
		return mapToColdtubSession(command, "");
	}
}
