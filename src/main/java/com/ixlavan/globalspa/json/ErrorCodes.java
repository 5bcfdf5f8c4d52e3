package com.ixlavan.globalspa.json;

import java.util.ArrayList;

/**
 * Spa error conditions, declared in priority order: the first one present is the one shown.
 * Safety errors come first, then flow, probe and freeze errors, then the rest.
 */
public enum ErrorCodes {
    SPAHIGHLIMIT(false),
    HEATEROVERTEMPERATURE(false),
    SPAOVERTEMPERATURE(false),
    NOFLOW(false),
    FLOWSWITCH(false),
    SPATEMPERATUREPROBE(false),
    FREEZEPROTECT(false),
    HD(false),
    HPT(false),
    // SpaBoy (water care) errors; a lost connection makes the pH reading stale, so it goes first.
    SPABOYCOMM(true),
    PHHIGH(true);

    private final boolean _spaboy;

    ErrorCodes(boolean spaboy) {
        _spaboy = spaboy;
    }

    /**
     * The highest-priority error in the list, or null when the list is null or empty.
     */
    public static ErrorCodes getHighestPriority(ArrayList<ErrorCodes> codes) {
        if (codes == null) {
            return null;
        }

        // Walking values() rather than the list means declaration order decides, not list order.
        // Duplicates in the list change nothing.
        for (ErrorCodes error : values()) {
            if (codes.contains(error)) {
                return error;
            }
        }

        return null;
    }

    /**
     * SpaBoy errors rank above all others here; with none present this is getHighestPriority.
     */
    public static ErrorCodes getHighestSpaboyPriority(ArrayList<ErrorCodes> codes) {
        if (codes == null) {
            return null;
        }

        for (ErrorCodes error : values()) {
            // Only SPABOYCOMM and PHHIGH carry the flag, so SPABOYCOMM wins over PHHIGH when both
            // are present.
            if (error._spaboy && codes.contains(error)) {
                return error;
            }
        }

        // No SpaBoy error is present, so the full ranking applies. For example, [NOFLOW, HD] gives
        // NOFLOW.
        return getHighestPriority(codes);
    }
}
