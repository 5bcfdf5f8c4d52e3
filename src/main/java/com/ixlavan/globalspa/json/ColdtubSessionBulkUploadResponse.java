package com.ixlavan.globalspa.json;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/*
* This class is used to parse the success response
* from the Coldtub session bulk upload operation.
* Each key is an offline file name without ".json",
* each value "success" or the reason it failed
*
* {
*   "result": {
*     "Session_1700000000": "success"
*   }
* }
*
* */
public class ColdtubSessionBulkUploadResponse {

	/**
	 * Gson fills this by name, so the name must match the key in the response body.
	 */
	@SerializedName("result")
	private Map<String, String> result;

	/**
	 * Null when the key is missing, as in an error response; ColdtubSessionManager relies on the
	 * resulting exception to parse the body as ColdtubSessionBulkUploadErrorResponse instead.
	 */
	public Map<String, String> getResult() {
		return result;
	}

}
