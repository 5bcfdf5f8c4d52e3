/*
 * Collects spa message fields into a string map under the keys SSID, Pass, Username, PIN and
 * timestamp, with each setter returning the builder for chaining.
 */
package com.ixlavan.globalspa.activities.setup;

import java.util.HashMap;
import java.util.Map;

public class SpaMessageBuilder {
    private final Map<String, String> message = new HashMap<>();

    public SpaMessageBuilder setSSID(String ssid) {
        message.put("SSID", ssid);
        return this;
    }

    public SpaMessageBuilder setPassword(String password) {
        message.put("Pass", password);
        return this;
    }

    public SpaMessageBuilder setUsername(String username) {
        message.put("Username", username);
        return this;
    }

    public SpaMessageBuilder setPin(String pin) {
        message.put("PIN", pin);
        return this;
    }

    public SpaMessageBuilder setTimestamp(long timestamp) {
        // Stored as decimal text, since the map holds only strings.
        message.put("timestamp", String.valueOf(timestamp));
        return this;
    }

    public Map<String, String> build() {
        // Returns the builder's own map, not a copy, so later setters also change it.
        return message;
    }
}
