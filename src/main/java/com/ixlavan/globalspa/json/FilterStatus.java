/*
 * Maps filter state numbers 0 to 7 to a text resource and to whether the filter image is lit.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.R;

public enum FilterStatus {
    IDLE(0, R.string.idle, false),
    PURGE(1, R.string.purging, true),
    FILTERING(2, R.string.filtering, true),
    SUSPENDED(3, R.string.suspended, false),
    OVER_TEMPERATURE(4, R.string.over_temperature, true),
    RESUMING(5, R.string.resuming, true),
    BOOST(6, R.string.boost, true),
    SANITIZE(7, R.string.sanitizing, true),
    UNKNOWN(null, R.string.unknown_filter_state, false);

    public Integer _statusNumber;
    public int _statusText;
    public boolean _imageLit;

    private FilterStatus(Integer statusNumber, int statusText, boolean imageLit) {
        _statusNumber = statusNumber;
        _statusText = statusText;
        _imageLit = imageLit;
    }

    /**
     * Scans every constant, so null or any number outside 0 to 7 gives UNKNOWN. For example, 6
     * gives BOOST, which is lit, and 9 gives UNKNOWN, which is unlit.
     */
    public static FilterStatus getFilterStatusFromNumber(Integer statusNumber) {
        for(FilterStatus status : FilterStatus.values()) {
            // UNKNOWN has no number
            if(status._statusNumber != null && status._statusNumber.equals(statusNumber)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
