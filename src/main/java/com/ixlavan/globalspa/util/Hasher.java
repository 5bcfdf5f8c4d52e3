/*
 * Computes a salted SHA-1 digest as Base64 text, and reads the "sub" claim from the second
 * dot-separated segment of a token by Base64-URL decoding it and parsing it as JSON.
 */
package com.ixlavan.globalspa.util;

import android.os.Build;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Hasher {
	public static String apply(String plaintext, String salt) throws NoSuchAlgorithmException {

		// The salt arrives Base64-encoded; input that is not valid Base64 raises
		// IllegalArgumentException to the caller.
		byte[] decodedSalt = Base64.decode(salt, Base64.DEFAULT);

		// UTF-16LE gives two bytes per basic character, so "ab" becomes 61 00 62 00, which follows
		// the salt bytes in the hashed buffer.
		byte[] plaintextBytes = plaintext.getBytes(StandardCharsets.UTF_16LE);

		ByteBuffer saltedData = ByteBuffer.allocate(decodedSalt.length + plaintextBytes.length);
		saltedData.put(decodedSalt);
		saltedData.put(plaintextBytes);

		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.reset();
		md.update(saltedData.array());
		byte[] digest = Base64.encode(md.digest(), Base64.DEFAULT);
		String digestString = new String(digest);
		// DEFAULT encoding ends with a newline. The 20-byte SHA-1 digest becomes 28 characters
		// plus that newline, and dropping the last character leaves the 28.
		digestString = digestString.substring(0, digestString.length() - 1);
		return digestString;
	}

	public static String getSpaFromToken(String token) {
		JsonObject body = parseTokenBody(token);
		// Null comes back for a blank token, fewer than two segments, a decode or JSON failure, or
		// a body without "sub".
		if (body != null && body.has("sub")) return body.get("sub").getAsString();
		return null;
	}

	private static JsonObject parseTokenBody(String token) {
		if (token == null || token.trim().isEmpty()) return null;

		String[] parts = token.split("[.]");
		if (parts.length < 2) return null;

		try {
			String body = null;
			int partCount = 0;

			// Only the first two segments are decoded and any later ones are ignored. A header
			// that fails to decode still makes the whole result null through the catch.
			for (String part : parts) {
				if (partCount >= 2) break;
				partCount++;

				byte[] data = part.getBytes(StandardCharsets.UTF_8);
				String decoded;
				// API 26 and later use java.util's URL-safe decoder; older devices use Android's
				// Base64 with the URL_SAFE flag.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					decoded = new String(java.util.Base64.getUrlDecoder().decode(data), StandardCharsets.UTF_8);
				} else {
					decoded = new String(Base64.decode(data, Base64.URL_SAFE));
				}

				if (partCount == 2)
					body = decoded;
			}

			if (body == null || body.trim().isEmpty()) return null;

			return JsonParser.parseString(body).getAsJsonObject();
		} catch (Exception e) {
			return null;
		}
	}
}
