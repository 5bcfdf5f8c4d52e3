package com.ixlavan.globalspa.json;

import com.google.gson.annotations.SerializedName;

/*
* This class is used to parse error response
* from the Coldtub session bulk upload operation
*
* {
*   "localizedDescription": "Something went wrong"
* }
*
* */
public class ColdtubSessionBulkUploadErrorResponse {
	
	/**
	 * The JSON key matches the field name. The single constructor takes the description directly.
	 */
	@SerializedName("localizedDescription")
	private String localizedDescription;
	
	public ColdtubSessionBulkUploadErrorResponse(String localizedDescription) {
		this.localizedDescription = localizedDescription;
	}
	
	public String getLocalizedDescription() {
		return localizedDescription;
	}
	
	public void setLocalizedDescription(String localizedDescription) {
		this.localizedDescription = localizedDescription;
	}
	
}
