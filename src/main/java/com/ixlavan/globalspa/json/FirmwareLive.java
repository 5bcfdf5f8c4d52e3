/*
 * Holds a firmware update's type, progress and result, filled by field name or copied from an
 * UpdateStatus.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.UpdateStatus;
import com.google.gson.annotations.SerializedName;

public class FirmwareLive {
    /**
     * Each constant is written and read as the string in its SerializedName, so "2" maps to
     * SPABOY.
     */
    public static enum FirmwareType {
        @SerializedName("0")
        YOCTO,
        @SerializedName("1")
        LPC,
        @SerializedName("2")
        SPABOY,
        @SerializedName("3")
        ALL,
        @SerializedName("4")
        COLDFIRE
    }

    public FirmwareType type;
    public Float progress;
    public Boolean done;
    public Integer queue;
    public Boolean success;
    public String message;

    /**
     * A null status changes nothing, and a null type keeps the current type. Type names match in
     * any case, so "SpaBoy" gives SPABOY, and any other name gives ALL. Null numbers and flags
     * become 0 and false, and message is copied even when null.
     */
    public void mapFromUpdateStatus(UpdateStatus status) {
        if(status == null) {
            return;
        }

        if(status.type != null) {
            switch (status.type.toLowerCase()) {
                case "yocto":
                    this.type = FirmwareType.YOCTO;
                    break;
                case "lpc":
                    this.type = FirmwareType.LPC;
                    break;
                case "coldfire":
                    this.type = FirmwareType.COLDFIRE;
                    break;
                case "spaboy":
                    this.type = FirmwareType.SPABOY;
                    break;
                default:
                    this.type = FirmwareType.ALL;
                    break;
            }
        }

        this.progress = (status.progress != null) ? status.progress.floatValue() : 0.0f;
        this.done = (status.done != null) ? status.done.booleanValue() : false;
        this.queue = (status.queue != null) ? status.queue.intValue() : 0;
        this.success = (status.success != null) ? status.success.booleanValue() : false;
        this.message = status.message;
    }

}
