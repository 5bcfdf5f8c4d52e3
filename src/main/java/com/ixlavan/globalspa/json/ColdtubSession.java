package com.ixlavan.globalspa.json;

import java.util.Date;
import java.util.Objects;

/**
 * A cold-tub session as the app keeps it. The wire form is ColdtubSessionCommand.
 */
public class ColdtubSession {

	private Integer id;
	private String spaGUID;
	private double duration;
	private int temp;
	private boolean isCelsius;
	private String model;
	private Date date;
	// Empty unless the session is stored in an offline file.
	private String offlineStorageFileName = "";

	/**
	 * id and spaGUID start null, duration 0 and isCelsius false until they are set.
	 */
	public ColdtubSession(String model, int temperature, Date date) {
		this.model = model;
		this.temp = temperature;
		this.date = date;
	}

	/**
	 * Null until the server has assigned one.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSpaGUID() {
		return spaGUID;
	}

	public void setSpaGUID(String spaGUID) {
		this.spaGUID = spaGUID;
	}

	/**
	 * In seconds.
	 */
	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public int getTemp() {
		return temp;
	}

	public boolean isCelsius() {
		return isCelsius;
	}

	public void setCelsius(boolean celsius) {
		isCelsius = celsius;
	}

	public String getModel() {
		return model;
	}

	public Date getDate() {
		return date;
	}

	public String getOfflineStorageFileName() {
		return offlineStorageFileName;
	}

	/**
	 * Null is stored as "", so the getter never returns null.
	 */
	public void setOfflineStorageFileName(String offlineStorageFileName) {
		this.offlineStorageFileName = offlineStorageFileName == null ? "" : offlineStorageFileName;
	}

	/**
	 * Two sessions with server ids are equal when the ids match; a session with an id never
	 * equals one without. Sessions without ids compare by date, model, temperature and duration.
	 * Lets the manager skip a server session it already holds when a page is fetched again.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ColdtubSession)) return false;

		ColdtubSession other = (ColdtubSession) o;
		// Once either side has an id, only the ids decide. A server copy never equals a local one
		// with the same date.
		if (id != null || other.id != null) {
			return Objects.equals(id, other.id);
		}

		// Double.compare treats 0.0 and -0.0, and NaN, the same way Objects.hash below does.
		return temp == other.temp
				&& Double.compare(duration, other.duration) == 0
				&& Objects.equals(date, other.date)
				&& Objects.equals(model, other.model);
	}

	@Override
	public int hashCode() {
		// Must agree with equals: with an id only the id counts, otherwise the same four fields as
		// equals.
		if (id != null) {
			return id.hashCode();
		}

		return Objects.hash(date, model, temp, duration);
	}
}
