/*
 * Checks Hasher's salted password hash against a known result, and that it reads the spa GUID from
 * the sub claim of a JWT-style token, giving null for a string that is not one.
 */
package com.ixlavan.globalspa.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class HasherTest {

    @Test
    public void hashIsBase64Sha1OfSaltThenUtf16Password() throws Exception {
        // salt "0123456789abcdef"; SHA-1 over its bytes followed by "secret" in UTF-16LE
        assertEquals("0eL2JeojOkPQhlGGcKTAGebT5zd=", Hasher.apply("secret", "MDLvPcS7Lhv6ZTFgE7GzHw=="));
    }

    @Test
    public void spaGuidIsTheSubjectOfTheTokenBody() {
        // The body is URL-safe Base64 without padding, as in a JWT; its aud claim must not affect
        // the result.
        String body = Base64.getUrlEncoder().withoutPadding()
                .encodeToString("{\"sub\":\"spa-guid-1\",\"aud\":\"mqtt-mobile\"}".getBytes(StandardCharsets.UTF_8));

        // The last part is not a real signature, so the GUID is expected back without the token
        // being verified.
        assertEquals("spa-guid-1", Hasher.getSpaFromToken("eyJhbGciOiJIUzI1NiJ9." + body + ".sig"));
        assertNull(Hasher.getSpaFromToken("not-a-token"));
    }
}
