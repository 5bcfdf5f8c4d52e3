/*
 * Holds a spa's three daily time bands (peak, mid and off), each as a PeakDetails, plus an offset
 * and seven weekday flags. Instances come from the all-off default constructor, the summer or
 * winter factories, a copy constructor, or mapFromSett, which rebuilds the bands from a device
 * Sett message. One static slot, shared across the process, keeps the last completed settings.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.Sett;
import com.ixlavan.globalspa.json.vo.PeakDetails;
import com.ixlavan.globalspa.json.vo.PeakDetailsFloat;

public class PeakSettings {

    private static final String TAG = PeakSettings.class.getSimpleName();

    public PeakDetails peak;
    public PeakDetails mid;
    public PeakDetails off;
    public Integer offset;

    public Boolean sat;
    public Boolean sun;
    public Boolean mon;
    public Boolean tue;
    public Boolean wed;
    public Boolean thu;
    public Boolean fri;

    /**
     * Process-wide slot written by setLastCompleted and read by getLastCompleted. It starts null
     * and holds the very reference passed in, not a copy.
     */
    private static PeakSettings _lastCompletedMessage;

    /**
     * Starts with empty bands, offset 0 and every weekday flag false.
     */
    public PeakSettings() {
        mid = new PeakDetails();
        peak = new PeakDetails();
        off = new PeakDetails();

        offset = 0;

        Boolean defaultOn = false;
        sat = defaultOn;
        sun = defaultOn;
        mon = defaultOn;
        tue = defaultOn;
        wed = defaultOn;
        thu = defaultOn;
        fri = defaultOn;
    }


    /**
     * Stores the given band objects as they are. Offset and all weekday flags stay null here, and
     * the objects returned by both seasonal factories are left the same way.
     */
    public PeakSettings(PeakDetails mid, PeakDetails peak, PeakDetails off) {
        this.mid = mid;
        this.peak = peak;
        this.off = off;
    }

    /**
     * Builds a new PeakDetails from each of rhs's bands, so the copy's bands are separate objects.
     * Offset and the day flags are immutable boxed values and are simply assigned.
     */
    public PeakSettings(PeakSettings rhs) {
        peak = new PeakDetails(rhs.peak);
        mid = new PeakDetails(rhs.mid);
        off = new PeakDetails(rhs.off);

        offset = rhs.offset;

        sat = rhs.sat;
        sun = rhs.sun;
        mon = rhs.mon;
        tue = rhs.tue;
        wed = rhs.wed;
        thu = rhs.thu;
        fri = rhs.fri;
    }

    /**
     * Summer gives the mid band two windows, the second being the shared second-window hours, and
     * gives the peak band one window. Every window is shifted by offset. Note that the constructor
     * takes mid first, then peak, then off.
     */
    public static PeakSettings getSummerDefault(int offset) {
        PeakDetails midPeak = new PeakDetails(offset,
                PeakHours.START_MID_PEAK_HOURS._summer,
                PeakHours.END_MID_PEAK_HOURS._summer,
                PeakHours.START_MID_OR_PEAK_HOURS_2._summer,
                PeakHours.END_MID_OR_PEAK_HOURS_2._summer
        );

        PeakDetails mainPeak = new PeakDetails(offset,
                PeakHours.START_PEAK_HOURS_1._summer,
                PeakHours.END_PEAK_HOURS_1._summer
        );

        PeakDetails offPeak = new PeakDetails(offset,
                PeakHours.START_OFF_PEAK_HOURS._summer,
                PeakHours.END_OFF_PEAK_HOURS._summer
        );

        return new PeakSettings(midPeak, mainPeak, offPeak);
    }

    /**
     * Winter reverses the summer split: mid gets one window and peak gets two, the second again
     * using the shared second-window hours.
     */
    public static PeakSettings getWinterDefault(int offset) {
        PeakDetails midPeak = new PeakDetails(offset,
                PeakHours.START_MID_PEAK_HOURS._winter,
                PeakHours.END_MID_PEAK_HOURS._winter
        );

        PeakDetails mainPeak = new PeakDetails(offset,
                PeakHours.START_PEAK_HOURS_1._winter,
                PeakHours.END_PEAK_HOURS_1._winter,
                PeakHours.START_MID_OR_PEAK_HOURS_2._winter,
                PeakHours.END_MID_OR_PEAK_HOURS_2._winter
        );

        PeakDetails offPeak = new PeakDetails(offset,
                PeakHours.START_OFF_PEAK_HOURS._winter,
                PeakHours.END_OFF_PEAK_HOURS._winter
        );

        return new PeakSettings(midPeak, mainPeak, offPeak);
    }

    public static void setLastCompleted(PeakSettings lastCompletedMessage) {
        _lastCompletedMessage = lastCompletedMessage;
    }

    public static PeakSettings getLastCompleted() {
        return _lastCompletedMessage;
    }

    // Maps over a Peak Settings message from the device; end marks are in quarter hours
    public void mapFromSett(Sett sett) {
        // Results are built in float holders first and converted with toPeakDetails at the end, so
        // this object's bands are assigned only after all four segments are read.
        PeakDetailsFloat peak = new PeakDetailsFloat();
        PeakDetailsFloat mid = new PeakDetailsFloat();
        PeakDetailsFloat off = new PeakDetailsFloat();

        // Segment 1 wraps around the day: it starts where segment 4 ends and ends at EndMode1.
        // Only mode 1 fills the off band. For example, EndMode4 = 88 and EndMode1 = 28 give off
        // from 22.0 to 7.0.
        if (sett.Mode1 != null && sett.EndMode1 != null && sett.EndMode4 != null) {
            float s1 = sett.EndMode4 / 4.0F;
            float e1 = sett.EndMode1 / 4.0F;
            if (sett.Mode1 == 1) {
                off.s1 = s1;
                off.e1 = e1;
            }
        }

        // Counts the segments that fall into peak and into mid. The first match fills s1/e1 and
        // the second fills s2/e2.
        int peakCount = 0;
        int midCount = 0;

        // Segment 2 runs from EndMode1 to EndMode2. Mode 3 goes to peak, mode 2 goes to mid, and
        // any other value sets nothing. For example, EndMode1 = 28, EndMode2 = 44 and Mode2 = 3
        // give peak from 7.0 to 11.0.
        if (sett.Mode2 != null && sett.EndMode2 != null) {
            float s1 = sett.EndMode1 / 4.0F;
            float e1 = sett.EndMode2 / 4.0F;
            if (sett.Mode2 == 3) {
                peakCount++;
                peak.s1 = s1;
                peak.e1 = e1;
            } else if (sett.Mode2 == 2) {
                midCount++;
                mid.s1 = s1;
                mid.e1 = e1;
            }
        }

        // Segment 3 runs from EndMode2 to EndMode3. Whether it fills the first or second window
        // depends on how many earlier segments had the same mode.
        if (sett.Mode3 != null && sett.EndMode3 != null) {
            float s1 = sett.EndMode2 / 4.0F;
            float e1 = sett.EndMode3 / 4.0F;
            if (sett.Mode3 == 3) {
                peakCount++;
                if (peakCount == 1) {
                    peak.s1 = s1;
                    peak.e1 = e1;
                } else if (peakCount == 2) {
                    peak.s2 = s1;
                    peak.e2 = e1;
                }
            } else if (sett.Mode3 == 2) {
                midCount++;
                if (midCount == 1) {
                    mid.s1 = s1;
                    mid.e1 = e1;
                } else if (midCount == 2) {
                    mid.s2 = s1;
                    mid.e2 = e1;
                }
            }
        }

        // Segment 4 runs from EndMode3 to EndMode4, and its end is also the start of segment 1.
        if (sett.Mode4 != null && sett.EndMode4 != null) {
            float s1 = sett.EndMode3 / 4.0F;
            float e1 = sett.EndMode4 / 4.0F;

            if (sett.Mode4 == 3) {
                peakCount++;
                if (peakCount == 1) {
                    peak.s1 = s1;
                    peak.e1 = e1;
                } else if (peakCount == 2) {
                    peak.s2 = s1;
                    peak.e2 = e1;
                }
            } else if (sett.Mode4 == 2) {
                midCount++;
                if (midCount == 1) {
                    mid.s1 = s1;
                    mid.e1 = e1;
                } else if (midCount == 2) {
                    mid.s2 = s1;
                    mid.e2 = e1;
                }
            }
        }

        // num takes the full count of matching segments. Off has at most one window, so its num is
        // 1 only when segment 1 was mode 1.
        peak.num = peakCount;
        mid.num = midCount;
        off.num = (off.s1 != null && off.e1 != null) ? 1 : 0;

        // Each flag is true only when its raw value is 1. The off band gets no filter, heater or
        // ozone flags here.
        peak.filter = sett.PeakFilter == 1;
        peak.heater = sett.PeakHeater == 1;
        peak.ozone = sett.PeakOzone == 1;

        mid.filter = sett.MidPeakFilter == 1;
        mid.heater = sett.MidPeakHeater == 1;
        mid.ozone = sett.MidPeakOzone == 1;

        this.peak = peak.toPeakDetails();
        this.mid = mid.toPeakDetails();
        this.off = off.toPeakDetails();

        // Day flags are copied straight from the message, while offset keeps its current value.
        this.sat = sett.Sat;
        this.sun = sett.Sun;
        this.mon = sett.Mon;
        this.tue = sett.Tue;
        this.wed = sett.Wed;
        this.thu = sett.Thu;
        this.fri = sett.Fri;
    }
}
