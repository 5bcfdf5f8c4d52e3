/*
 * Gson body that wraps a push token and a list of spa ids under a "device" object with gcm_token
 * and guid fields.
 */
package com.ixlavan.globalspa.components;

import com.ixlavan.globalspa.api.AuthenticationSpa;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RegistrationDevice {

	@SerializedName("device")
	FcmRegistration device;

	public RegistrationDevice(String token, ArrayList<AuthenticationSpa> spas) {
		device = new FcmRegistration(token, spas);
	}

	public static class FcmRegistration {
		@SerializedName("gcm_token")
		public String _token;

		@SerializedName("guid")
		public String _spas;

		public FcmRegistration(String token, ArrayList<AuthenticationSpa> spas) {
			_token = token;
			// A null or empty list gives an empty guid. Three spas with ids 4, 7 and 9 give
			// "4,7,9", with no comma before the first id.
			if (spas != null && !spas.isEmpty()) {
				// Comma-separated list of spa ids
				StringBuilder sb = new StringBuilder(10000);
				for (AuthenticationSpa spa : spas) {
					if (sb.length() > 0) {
						sb.append(",");
					}
					sb.append(spa.Id);
				}
				_spas = sb.toString();
			} else {
				_spas = "";
			}
		}
	}
}
