/*
 * Gives a filter's colour, view visibility and text resource, chosen by days since install.
 * FILTER_NOT_PRESENT, the only hidden state, is never returned by getStateFromDate.
 */
package com.ixlavan.globalspa.json;

import android.graphics.Color;
import android.view.View;

import com.ixlavan.globalspa.R;

public enum FilterViewState {
    FILTER_GOOD (Color.GREEN, View.VISIBLE, R.string.good),
    FILTER_OKAY (Color.YELLOW, View.VISIBLE, R.string.replace_filter_soon),
    FILTER_BAD (Color.RED, View.VISIBLE, R.string.needs_replacing),
    FILTER_NOT_PRESENT (Color.RED, View.GONE, R.string.filter_not_present);

    public int _color;
    public int _visibility;
    public int _textId;

    private FilterViewState(int color, int visibility, int textId) {
        _color = color;
        _visibility = visibility;
        _textId = textId;
    }

    /**
     * Both bounds are exclusive. With goodDays 30 and okayDays 60, day 29.9 is GOOD, day 30 is
     * OKAY and day 60 is BAD.
     */
    public static FilterViewState getStateFromDate(int goodDays, int okayDays, float daysSinceInstall) {
        // The tests run in order, so if okayDays is not above goodDays, OKAY can't occur: with 30
        // and 20, day 25 is BAD. Negative days count as GOOD.
        if(daysSinceInstall < goodDays) {
            return FILTER_GOOD;
        }else if(daysSinceInstall < okayDays) {
            return FILTER_OKAY;
        }else {
            return FILTER_BAD;
        }
    }
}
