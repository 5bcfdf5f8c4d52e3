/*
 * Checks how SpaError picks the one error to show: a nonzero bitmask code decides ahead of the
 * boolean flags, and without a code the flags decide, with the pH flag reported through the
 * separate Spaboy getter.
 */
package com.ixlavan.globalspa.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SpaErrorTest {

    @Test
    public void bitmaskCodeShowsItsHighestPriorityError() {
        SpaError error = new SpaError();
        error.noFlow = true;
        // no flow (bit 0) and spa high limit (bit 5); the code wins over the flags
        error.code = 0x21L;

        // 0x21 sets bits 0 and 5, and the spa high limit of bit 5 is the one expected.
        assertEquals(ErrorCodes.SPAHIGHLIMIT, error.getVisibleError());
    }

    @Test
    public void withoutACodeTheFlagsDecide() {
        SpaError error = new SpaError();
        error.freezeProtect = true;
        error.phHigh = true;

        assertEquals(ErrorCodes.FREEZEPROTECT, error.getVisibleError());
        assertEquals(ErrorCodes.PHHIGH, error.getVisibleSpaboyError());
        // A SpaError with no code and no flags set shows no error.
        assertNull(new SpaError().getVisibleError());
    }
}
