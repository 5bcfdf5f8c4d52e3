/*
 * Decodes a JWT with the auth0 library and reads its first audience. Every failure is rethrown as
 * IllegalArgumentException carrying only the message text.
 */
package com.ixlavan.globalspa.util;

import com.auth0.jwt.JWT;
import com.auth0.jwt.interfaces.DecodedJWT;

public class Jwt {

	public DecodedJWT decodeJWT(String token) {
		try {
			return JWT.decode(token);
		} catch (Exception e) {
			throw new IllegalArgumentException("Error decoding JWT: " + e.getMessage());
		}
	}

	public String getAudienceFromJwt(String token) {
		try {
			DecodedJWT decodedJWT = decodeJWT(token);
			// With several audiences only the first is returned, and with none the result is null.
			// A decode failure is wrapped twice, giving "Error getting audience from JWT: Error
			// decoding JWT: …".
			return decodedJWT.getAudience() != null && !decodedJWT.getAudience().isEmpty()
					? decodedJWT.getAudience().get(0)
					: null;
		} catch (Exception e) {
			throw new IllegalArgumentException("Error getting audience from JWT: " + e.getMessage());
		}
	}
}
