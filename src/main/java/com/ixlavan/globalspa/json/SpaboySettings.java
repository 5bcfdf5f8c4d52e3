/*
 * Gathers Spaboy settings from two kinds of telemetry: mapFromLive supplies only the temperature
 * reading, and mapFromSett supplies the orp and pH ranges, the temperature offset and the hours.
 * Each mapper creates missing holders and turns missing numbers into 0. isComplete holds once
 * temperature exists and any field from mapFromSett is set, and a static slot keeps one completed
 * instance.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Live;
import com.ixlavan.globalspa.json.awsiot.Sett;

import java.util.UUID;

public class SpaboySettings {
    public UUID guid;
    public MinMaxCurrent temperature;
    public MinMaxCurrent orp;
    public MinMaxCurrent ph;
    public MinMaxCurrent voltage;
    public IntervalDuration sampling;
    public Toggle pump1Time;
    public Toggle pump2Time;
    public Integer tempOffset;
    public Integer saunaDuration;
    public Integer spaboyHours;

    private static SpaboySettings _lastCompletedMessage;
    public static void setLastCompleted(SpaboySettings msg) {
        _lastCompletedMessage = msg;
    }

    public static SpaboySettings getLastCompleted() {
        return _lastCompletedMessage;
    }

    public void mapFromLive(Live telem) {
        if (temperature == null) {
            temperature = new MinMaxCurrent();
        }
        temperature.current = telem.sbTemp != null ? telem.sbTemp.intValue() : 0;
    }

    public void mapFromSett(Sett telem) {
        if (orp == null) {
            orp = new MinMaxCurrent();
        }
        orp.min = telem.SBORPlo != null ? telem.SBORPlo.intValue() : 0;
        orp.max = telem.SBORPhi != null ? telem.SBORPhi.intValue() : 0;
        // The current slot takes the indicator value sbORPind, not a reading, and ph below does
        // the same with sbpHind.
        orp.current = telem.sbORPind != null ? telem.sbORPind.intValue() : 0;
        if (ph == null) {
            ph = new MinMaxCurrent();
        }
        ph.min = telem.SBpHlo != null ? telem.SBpHlo.intValue() : 0;
        ph.max = telem.SBpHhi != null ? telem.SBpHhi.intValue() : 0;
        ph.current = telem.sbpHind != null ? telem.sbpHind.intValue() : 0;
        tempOffset = telem.Toff != null ? telem.Toff.intValue() : 0;
        spaboyHours = telem.SBHr != null ? telem.SBHr.intValue() : 0;
    }

    /**
     * Because mapFromSett always creates orp, this is true once both mappers have run at least
     * once, in either order.
     */
    public boolean isComplete() {
        boolean containsCurrentValues = temperature != null;

        boolean containsLimitValues = orp != null ||
                ph != null ||
                tempOffset != null ||
                spaboyHours != null;
        return containsCurrentValues && containsLimitValues;
    }

    /**
     * The fields are primitive ints, so a fresh instance reads 0 for any part not yet set.
     */
    public static class MinMaxCurrent {
        public int min;
        public int max;
        public int current;
    }

    public static class IntervalDuration {
        public Integer interval;
        public Integer duration;
    }

    public static class Toggle {
        public Integer on;
        public Integer off;
    }
}
