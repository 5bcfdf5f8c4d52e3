package com.ixlavan.globalspa.util;

import android.content.Context;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ValidateURL
{
	private static final String HTTPS_START = "https://";
	private static final String HTTP = "http";
	private static final String HTTPS = "https";
	
	/**
	 * Validates URL for proper Protocol and entry format
	 *
	 * @param host user input string in Host Address desired to validate
	 *
	 * @return Valid URL formatted string
	 */
	public static String validateURL(@NonNull final Context context, @Nullable String host) throws Exception
	{
		if (host == null)
			throw new Exception(context.getClass().getSimpleName(), new Throwable("Null Pointer Exception: "));
		
		// Only "http://" or "https://" counts as a scheme, so a host such as "httpbin.org" gets one.
		if (!host.startsWith(HTTP + "://") && !host.startsWith(HTTPS_START))
			host = HTTPS_START + host;
		else if (!host.startsWith(HTTPS))
			host = host.replaceFirst(HTTP, HTTPS);
		
		// Throws when URLUtil rejects the rewritten URL; the cause's message says which check
		// failed.
		if (!URLUtil.isValidUrl(host))
			throw new Exception(context.getClass().getSimpleName(), new Throwable("Failed to validate url using URLUtil within Utility class ValidateURL."));
		
		return host;
	}
}
