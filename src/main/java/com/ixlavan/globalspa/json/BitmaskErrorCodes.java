package com.ixlavan.globalspa.json;

import java.util.ArrayList;

/**
 * Bits of the 64-bit error code (SpaError.code), bit n being 1L << n, in SpaError's field order.
 * Bit 6 is the EEPROM error, which has no ErrorCodes entry and so never becomes the visible error.
 */
public enum BitmaskErrorCodes {
    NOFLOW(0, ErrorCodes.NOFLOW), // bit 0, 0x1: no flow
    FLOWSWITCH(1, ErrorCodes.FLOWSWITCH), // bit 1, 0x2: flow switch
    HEATEROVERTEMPERATURE(2, ErrorCodes.HEATEROVERTEMPERATURE), // bit 2, 0x4: heater over temperature
    SPAOVERTEMPERATURE(3, ErrorCodes.SPAOVERTEMPERATURE), // bit 3, 0x8: spa over temperature
    SPATEMPERATUREPROBE(4, ErrorCodes.SPATEMPERATUREPROBE), // bit 4, 0x10: spa temperature probe
    SPAHIGHLIMIT(5, ErrorCodes.SPAHIGHLIMIT), // bit 5, 0x20: spa high limit
    FREEZEPROTECT(7, ErrorCodes.FREEZEPROTECT), // bit 7, 0x80: freeze protection
    PHHIGH(8, ErrorCodes.PHHIGH), // bit 8, 0x100: pH high (SpaBoy)
    HD(9, ErrorCodes.HD), // bit 9, 0x200
    HPT(10, ErrorCodes.HPT), // bit 10, 0x400
    SPABOYCOMM(11, ErrorCodes.SPABOYCOMM); // bit 11, 0x800: SpaBoy communication

    private final int _bit;
    private final ErrorCodes _errorCode;

    BitmaskErrorCodes(int bit, ErrorCodes errorCode) {
        _bit = bit;
        _errorCode = errorCode;
    }

    public ErrorCodes errorCode() {
        return _errorCode;
    }

    /**
     * Ranked as ErrorCodes.getHighestPriority ranks them. Null when code is null or has no known
     * bit set.
     */
    public static BitmaskErrorCodes getHighestPriority(Long code) {
        // Collects every known bit that is set, lets ErrorCodes pick one, then maps it back. For
        // example, 0x9 (NOFLOW and SPAOVERTEMPERATURE) gives SPAOVERTEMPERATURE, because
        // ErrorCodes lists it first.
        return fromErrorCode(ErrorCodes.getHighestPriority(getErrorCodes(code)));
    }

    /**
     * Ranked as ErrorCodes.getHighestSpaboyPriority ranks them; null as for getHighestPriority.
     */
    public static BitmaskErrorCodes getHighestSpaboyPriority(Long code) {
        return fromErrorCode(ErrorCodes.getHighestSpaboyPriority(getErrorCodes(code)));
    }

    private static ArrayList<ErrorCodes> getErrorCodes(Long code) {
        ArrayList<ErrorCodes> codes = new ArrayList<>();
        if (code == null) {
            // An empty list makes ErrorCodes return null, and so this returns null too.
            return codes;
        }

        for (BitmaskErrorCodes bitmask : values()) {
            // Shifting 1L rather than 1 keeps the shift 64-bit. Set bits with no entry here, such
            // as bit 6, are ignored.
            if ((code & (1L << bitmask._bit)) != 0) {
                codes.add(bitmask._errorCode);
            }
        }

        return codes;
    }

    private static BitmaskErrorCodes fromErrorCode(ErrorCodes errorCode) {
        // Each ErrorCodes value appears once above, so the first match is the only one. A null
        // errorCode matches nothing and returns null.
        for (BitmaskErrorCodes bitmask : values()) {
            if (bitmask._errorCode == errorCode) {
                return bitmask;
            }
        }

        return null;
    }
}
