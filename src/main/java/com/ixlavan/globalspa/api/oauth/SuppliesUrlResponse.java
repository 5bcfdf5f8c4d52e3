/*
 * Data holder for a single supplies URL returned by the server.
 */
package com.ixlavan.globalspa.api.oauth;

public class SuppliesUrlResponse {
    public String SuppliesUrl;

    public SuppliesUrlResponse(String suppliesUrl) {
        this.SuppliesUrl = suppliesUrl;
    }
}
