/*
 * One entry of the firmware version list: a type and its version.
 */
package com.ixlavan.globalspa.api.web;

public class FirmwareVersionsResponse {
    public String type;
    public String version;

    public FirmwareVersionsResponse(String type, String version) {
        this.type = type;
        this.version = version;
    }
}
