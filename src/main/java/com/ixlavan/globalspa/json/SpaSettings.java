/*
 * Holds spa settings as RangeValue triples of current, min and max, plus a few plain values.
 * mapFromSett fills only the current values and mapFromConst fills only the min and max, and each
 * first creates any RangeValue that is missing. The two can therefore run in either order on the
 * same instance, and their results merge. isComplete reports when both kinds of data are present,
 * and a static slot keeps one completed instance for later readers.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Const;
import com.ixlavan.globalspa.json.awsiot.Sett;
import com.ixlavan.globalspa.json.vo.RangeValue;

public class SpaSettings {
    public static enum SpaSettingType {
        FILTER,
        ONZEN,
        OZONE
    }

    public SpaSettings() {
    }

    /**
     * Only the RangeValue of the chosen type is created and the rest stay null. For FILTER,
     * maxEntry becomes the frequency and minEntry the duration. Any value other than FILTER or
     * ONZEN falls to ozoneHours, and a null settingType throws NullPointerException at the switch.
     */
    public SpaSettings(SpaSettingType settingType, int minEntry, Integer maxEntry) {
        RangeValue temp;
        switch(settingType) {
            case FILTER:
                filterDuration = new RangeValue();
                filterFrequency = new RangeValue();
                filterFrequency.current = maxEntry;
                temp = filterDuration;
                break;
            case ONZEN:
                onzenHours = new RangeValue();
                temp = onzenHours;
                break;
            default:
                ozoneHours = new RangeValue();
                temp = ozoneHours;
                break;
        }
        // Runs after the switch so that each branch only has to pick its target. temp is always
        // assigned, because the default branch covers every other value.
        temp.current = minEntry;
    }

    /**
     * One reference shared by the whole process, null until setLastCompleted is first called. Each
     * call replaces it, and no locking orders reads against writes.
     */
    private static SpaSettings _lastCompletedMessage;
    public static void setLastCompleted(SpaSettings msg) {
        _lastCompletedMessage = msg;
    }

    public static SpaSettings getLastCompleted() {
        return _lastCompletedMessage;
    }

    /**
     * Copies only the current values, so any min and max already set by mapFromConst are kept.
     * filterSuspension, tempOffset and spaboyHours are overwritten with whatever telem holds.
     */
    public void mapFromSett(Sett telem) {
        if (filterFrequency == null) {
            filterFrequency = new RangeValue();
        }
        filterFrequency.current = telem.FF;
        if (filterDuration == null) {
            filterDuration = new RangeValue();
        }
        filterDuration.current = telem.FD;
        if (onzenHours == null) {
            onzenHours = new RangeValue();
        }
        onzenHours.current = telem.OnHr;
        if (onzenCycles == null) {
            onzenCycles = new RangeValue();
        }
        onzenCycles.current = telem.OnCy;
        if (ozoneHours == null) {
            ozoneHours = new RangeValue();
        }
        ozoneHours.current = telem.OzHr;
        if (ozoneCycles == null) {
            ozoneCycles = new RangeValue();
        }
        ozoneCycles.current = telem.OzCy;
        filterSuspension = telem.FS;
        tempOffset = telem.Toff;
        if (temperature == null) {
            temperature = new RangeValue();
        }
        temperature.current = telem.TSP;
        spaboyHours = telem.SBHr;
    }

    /**
     * Sets only min and max and leaves current untouched, so calling it after mapFromSett keeps
     * the live values. filterSuspension and the plain Integer fields are not touched here.
     */
    public void mapFromConst(Const init) {
        if (filterFrequency == null) {
            filterFrequency = new RangeValue();
        }
        filterFrequency.min = init.setFFmin;
        filterFrequency.max = init.setFFmax;

        if (filterDuration == null) {
            filterDuration = new RangeValue();
        }
        filterDuration.min = init.setFDmin;
        filterDuration.max = init.setFDmax;

        if (onzenHours == null) {
            onzenHours = new RangeValue();
        }
        onzenHours.min = init.cfgOnmin;
        onzenHours.max = init.cfgOnmax;

        if (onzenCycles == null) {
            onzenCycles = new RangeValue();
        }
        onzenCycles.min = init.setOnCymin;
        onzenCycles.max = init.setOnCymax;

        if (ozoneHours == null) {
            ozoneHours = new RangeValue();
        }
        ozoneHours.min = init.setOzHrmin;
        ozoneHours.max = init.setOzHrmax;

        if (ozoneCycles == null) {
            ozoneCycles = new RangeValue();
        }
        ozoneCycles.min = init.setOzCymin;
        ozoneCycles.max = init.setOzCymax;

        if (temperature == null) {
            temperature = new RangeValue();
        }
        temperature.min = init.setTSPmin;
        temperature.max = init.setTSPmax;
    }

    /**
     * Needs at least one RangeValue with a current value, and at least one, not necessarily the
     * same, with both limits. Example: after only mapFromSett with TSP present, the first test
     * passes but no limits exist, so the result is false. Once mapFromConst supplies setTSPmin and
     * setTSPmax, it becomes true.
     */
    public boolean isComplete() {
        boolean containsCurrentValues = (filterFrequency != null && filterFrequency.current != null) ||
                (onzenHours != null && onzenHours.current != null) ||
                (onzenCycles != null && onzenCycles.current != null) ||
                (ozoneHours != null && ozoneHours.current != null) ||
                (ozoneCycles != null && ozoneCycles.current != null) ||
                (temperature != null && temperature.current != null);

        boolean containsLimitValues = (filterFrequency != null && filterFrequency.min != null && filterFrequency.max != null) ||
                (onzenHours != null && onzenHours.min != null && onzenHours.max != null) ||
                (onzenCycles != null && onzenCycles.min != null && onzenCycles.max != null) ||
                (ozoneHours != null && ozoneHours.min != null && ozoneHours.max != null) ||
                (ozoneCycles != null && ozoneCycles.min != null && ozoneCycles.max != null) ||
                (temperature != null && temperature.min != null && temperature.max != null);
        return containsCurrentValues && containsLimitValues;
    }

    public RangeValue filterFrequency;
    public RangeValue filterDuration;
    public RangeValue onzenHours;
    public RangeValue onzenCycles;
    public RangeValue ozoneHours;
    public RangeValue ozoneCycles;
    public Boolean filterSuspension;
    public Integer tempOffset;
    public RangeValue temperature;
    public Integer spaboyHours;
    /**
     * saunaDuration and flashLightsOnError are set by neither mapper, only by direct assignment.
     */
    public Integer saunaDuration;
    public Boolean flashLightsOnError;
}
