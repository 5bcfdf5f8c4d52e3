/*
 * Holds one past session's date text, duration and temperature. The Gson annotations bind the JSON
 * keys Date, Duration and Temperature to these fields, and the getters and setters read and
 * replace them without checks, so any of them may be null.
 */
package com.ixlavan.globalspa.json;

import com.google.gson.annotations.SerializedName;

public class PreviousSession {

    @SerializedName("Date")
    private String date;
    @SerializedName("Duration")
    private Double duration;
    @SerializedName("Temperature")
    private Double temperature;

    public PreviousSession(String date, Double duration, Double temperature) {
        this.date = date;
        this.duration = duration;
        this.temperature = temperature;
    }

    public String getDate() {
        return date;
    }

    public Double getDuration() {
        return duration;
    }

    public Double getTemperature() {
        return temperature;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }
}
