// Stand-in for the MQTT Android client (info.mqtt.android.service, not served by the registries
// here): how received messages are acknowledged to the broker.
package info.mqtt.android.service;

public enum Ack {
    /** The message is acknowledged as soon as it has been handed to the app's callback. */
    AUTO_ACK,
    /**
     * The app acknowledges each message itself. This stand-in has no acknowledge call (the app
     * never makes one), so it treats MANUAL_ACK like AUTO_ACK.
     */
    MANUAL_ACK
}
