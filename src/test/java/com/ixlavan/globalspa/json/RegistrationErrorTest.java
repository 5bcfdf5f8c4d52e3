package com.ixlavan.globalspa.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegistrationErrorTest {

    @Test
    public void errorNumbersLeadBackToThePageOfTheirField() {
        assertEquals(RegistrationError.DUPLICATE_USERNAME, RegistrationError.getErrorFromNumber(2));
        assertEquals(Integer.valueOf(1), RegistrationError.getErrorFromNumber(2).getPageNumber());
        assertEquals(Integer.valueOf(2), RegistrationError.getErrorFromNumber(13).getPageNumber());

        RegistrationError unknown = RegistrationError.getErrorFromNumber(99);
        assertNull(unknown.getPageNumber());
        assertTrue(unknown.getContactSupportFlag());
    }
}
