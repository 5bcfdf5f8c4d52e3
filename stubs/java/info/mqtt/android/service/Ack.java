// Stand-in for the MQTT Android client (info.mqtt.android.service, not served by the registries
// here): how received messages are acknowledged to the broker.
package info.mqtt.android.service;

/**
 * The library's Ack also has MANUAL_ACK; only AUTO_ACK exists here.
 */
public enum Ack {
    /** The message is acknowledged as soon as it has been handed to the app's callback. */
    AUTO_ACK
}
