/*
 * Copies an AWSHeartbeat into an online flag, an instance id and a Unix time in whole seconds.
 */
package com.ixlavan.globalspa.json;

import com.ixlavan.globalspa.json.awsiot.AWSHeartbeat;
import com.ixlavan.globalspa.util.DateFormatter;

import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;
import java.util.UUID;

public class Heartbeat {
    public UUID instance;
    public BigInteger when;
    public String server;
    public Boolean online;

    public void mapFromHeartbeat(AWSHeartbeat heartbeat) {
        // Only the exact string "alive" sets online; null or any other text gives false.
        this.online = ("alive".equals(heartbeat.heartbeat));
        this.instance = heartbeat.GUID;
        try {
            Date formattedDate = DateFormatter.getDateTimeFormatUTC().parse(heartbeat.timestamp);
            if (formattedDate != null) {
                // Integer division drops the milliseconds, so 1999 ms becomes 1 second. A
                // timestamp that fails to parse leaves when unchanged.
                this.when = BigInteger.valueOf(formattedDate.getTime() / 1000);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
