/*
 * Pairs an online flag with an instance UUID. The constructor unboxes its Boolean argument, so
 * passing null throws.
 */
package com.ixlavan.globalspa.json;

import java.util.UUID;

public class ServerStatus {
    public boolean online;
    public UUID instance;

    public ServerStatus(Boolean online, UUID guid) {
        this.online = online;
        this.instance = guid;
    }
}
