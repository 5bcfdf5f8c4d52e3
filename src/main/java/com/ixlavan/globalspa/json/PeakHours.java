/*
 * Pairs each start or end of the peak, mid-peak and off-peak periods with a summer and a winter
 * value; START_PEAK_HOURS_1 has 11 and 7.
 */
package com.ixlavan.globalspa.json;

public enum PeakHours {
    START_PEAK_HOURS_1(11, 7),
    END_PEAK_HOURS_1(17, 11),
    START_MID_OR_PEAK_HOURS_2(17, 17),
    END_MID_OR_PEAK_HOURS_2(19, 21),
    START_MID_PEAK_HOURS(7, 11),
    END_MID_PEAK_HOURS(11, 17),
    START_OFF_PEAK_HOURS(19, 21),
    END_OFF_PEAK_HOURS(7, 7);

    public int _summer, _winter;

    PeakHours(int summer, int winter) {
        _summer = summer;
        _winter = winter;
    }
}
