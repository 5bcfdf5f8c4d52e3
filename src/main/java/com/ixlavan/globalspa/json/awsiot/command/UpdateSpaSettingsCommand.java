/*
 * Builds a spa settings update in which each mapped field comes from the new SpaSettings when
 * given, else from the last completed settings, else 0. mapFromSpaSettings reads
 * SpaSettings.getLastCompleted() once and uses that one result as the fallback for every field.
 */
package com.ixlavan.globalspa.json.awsiot.command;

import com.ixlavan.globalspa.json.SpaSettings;

public class UpdateSpaSettingsCommand {

    public Integer setTSP; //setTempSetPoint
    public Integer setFD; //setFilterDuration
    public Integer setFF; //setFilterFrequency
    public Integer FS; //filter suspension
    public Integer setTOff; //temperature offset
    public Integer setOzCy; //ozone cycles
    public Integer setOzHr; //ozone hours
    public Integer setOnCy; //onzen cycles
    public Integer setOnHr; //onzen hours
    public Integer setSBHrs; //spaboy hours
    public Integer sendflags;
    public Integer setFS; //setFilterSuspension

    /**
     * spaSettings must not be null, but lastCompleted may be, in which case each missing value
     * becomes 0. For example, if spaSettings.ozoneHours is null and the last completed ozoneHours
     * has a current value of 4, setOzHr is 4. With no last completed settings, it is 0.
     */
    public static UpdateSpaSettingsCommand mapFromSpaSettings(SpaSettings spaSettings) {
        SpaSettings lastCompleted = SpaSettings.getLastCompleted();
        UpdateSpaSettingsCommand command = new UpdateSpaSettingsCommand();
        // Temperature is the only field whose inner current value is also null-checked; the other
        // ranged fields pick their source by the outer object alone.
        command.setTSP = (spaSettings.temperature != null && spaSettings.temperature.current != null) ? spaSettings.temperature.current.intValue() : (lastCompleted != null && lastCompleted.temperature != null && lastCompleted.temperature.current != null) ? lastCompleted.temperature.current.intValue() : 0;
        command.setFD = (spaSettings.filterDuration != null) ? spaSettings.filterDuration.current.intValue() : (lastCompleted != null && lastCompleted.filterDuration != null) ? lastCompleted.filterDuration.current.intValue() : 0;
        command.setFF = (spaSettings.filterFrequency != null) ? spaSettings.filterFrequency.current.intValue() : (lastCompleted != null && lastCompleted.filterFrequency != null) ? lastCompleted.filterFrequency.current.intValue() : 0;
        // Parsed as (filterSuspension != null) ? (filterSuspension ? 1 : 0) : fallback. The
        // fallback gives 1 only when the last completed filterSuspension is true, and 0 when it is
        // false, null or absent.
        command.setFS = (spaSettings.filterSuspension != null) ? spaSettings.filterSuspension ? 1 : 0 : (lastCompleted != null && lastCompleted.filterSuspension != null && lastCompleted.filterSuspension) ? 1 : 0;
        command.setOnCy = (spaSettings.onzenCycles != null) ? spaSettings.onzenCycles.current.intValue() : (lastCompleted != null && lastCompleted.onzenCycles != null) ? lastCompleted.onzenCycles.current.intValue() : 0;
        command.setOnHr = (spaSettings.onzenHours != null) ? spaSettings.onzenHours.current.intValue() : (lastCompleted != null && lastCompleted.onzenHours != null) ? lastCompleted.onzenHours.current.intValue() : 0;
        command.setOzHr = (spaSettings.ozoneHours != null) ? spaSettings.ozoneHours.current.intValue() : (lastCompleted != null && lastCompleted.ozoneHours != null) ? lastCompleted.ozoneHours.current.intValue() : 0;
        command.setOzCy = (spaSettings.ozoneCycles != null) ? spaSettings.ozoneCycles.current.intValue() : (lastCompleted != null && lastCompleted.ozoneCycles != null) ? lastCompleted.ozoneCycles.current.intValue() : 0;
        // spaboyHours is a plain number rather than an object with a current value, so intValue is
        // called on it directly.
        command.setSBHrs = (spaSettings.spaboyHours != null) ? spaSettings.spaboyHours.intValue() : (lastCompleted != null && lastCompleted.spaboyHours != null) ? lastCompleted.spaboyHours.intValue() : 0;
        // tempOffset is copied as is, with no intValue conversion.
        command.setTOff = (spaSettings.tempOffset != null) ? spaSettings.tempOffset : (lastCompleted != null && lastCompleted.tempOffset != null) ? lastCompleted.tempOffset : 0;

        return command;
    }

}
