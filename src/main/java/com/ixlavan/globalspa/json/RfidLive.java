/*
 * Holds a single nullable flag, isCommunicating, which stays null until assigned.
 */
package com.ixlavan.globalspa.json;

public class RfidLive {
    public Boolean isCommunicating;

    public RfidLive() {

    }

}
