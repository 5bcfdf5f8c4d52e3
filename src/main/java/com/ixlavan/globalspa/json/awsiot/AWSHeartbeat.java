package com.ixlavan.globalspa.json.awsiot;

import java.util.UUID;

/**
 *  AWS IOT Heartbeat Json: displays the unique id (GUID) and the timestamp.
 *
 */
public class AWSHeartbeat {

    /**
     * Serialized under the field name as written, so the JSON key is "GUID" in upper case.
     */
    public UUID GUID;
    public String timestamp;
    public String heartbeat;

}
