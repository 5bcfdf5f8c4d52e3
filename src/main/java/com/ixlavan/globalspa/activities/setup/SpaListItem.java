/*
 * Immutable row for a spa list: display name, distance text and signal strength.
 */
package com.ixlavan.globalspa.activities.setup;

public class SpaListItem {
    public final String friendlyName;
    public final String distance;
    public final double rssi;

    public SpaListItem(String friendlyName, String distance, double rssi) {
        this.friendlyName = friendlyName;
        this.distance = distance;
        this.rssi = rssi;
    }

    public SpaListItem(String friendlyName, String distance) {
        this.friendlyName = friendlyName;
        this.distance = distance;
        // Without a signal value, the RSSI is 0.
        this.rssi = 0;
    }
}
