/*
 * Reports the state of one firmware update on a spa. The no-argument constructor gives zeroed
 * counters and false flags. The ten-argument one stores each value as passed, with no checks.
 */
package com.ixlavan.globalspa.json.awsiot;

import com.google.gson.annotations.SerializedName;

/**
 * Status of a firmware update on the spa.
 */
public class UpdateStatus {

    /**
     * SerializedName makes Gson read and write this field under the JSON key upgrade_request_id
     * rather than the field name.
     */
    @SerializedName("upgrade_request_id") public Integer updateRequestId;
    public String message;
    public String type;
    public String version;
    public Integer progress;
    public Boolean done;
    public Integer queue;
    @SerializedName("spa_id") public String spaId;
    public Boolean success;
    @SerializedName("dealer_id") public Integer dealerId;

    /**
     * Leaves updateRequestId, message, type, version and spaId null.
     */
    public UpdateStatus() {
        this.progress = 0;
        this.done = false;
        this.queue = 0;
        this.success = false;
        this.dealerId = 0;
    }

    public UpdateStatus(Integer updateRequestId, String message, String type, String version, Integer progress, Boolean done, Integer queue, String spaId, Boolean success, Integer dealerId) {
        this.updateRequestId = updateRequestId;
        this.message = message;
        this.type = type;
        this.version = version;
        this.progress = progress;
        this.done = done;
        this.queue = queue;
        this.spaId = spaId;
        this.success = success;
        this.dealerId = dealerId;
    }
}
