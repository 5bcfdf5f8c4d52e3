/*
 * Public boxed fields for network state, each of which may be null: link type, SSID and
 * encryption, addresses, signal strength, and receive and transmit counters.
 */
package com.ixlavan.globalspa.json;

public class NetworkInfo {
    public Long rx_frame;
    public Long rx_packets;
    public Long tx_dropped;
    public Long tx_carrier;
    public Long rx_dropped;
    public String encrypt_type;
    public String type;
    public String mac;
    public Long rx_overruns;
    public String ssid;
    public Long rx_errors;
    public Long tx_packets;
    public Long tx_overruns;
    public String connection_type;
    public Long tx_errors;
    public String subnet;
    public String external_ip_address;
    public String internal_ip_address;
    public Integer signal_strength;
}
