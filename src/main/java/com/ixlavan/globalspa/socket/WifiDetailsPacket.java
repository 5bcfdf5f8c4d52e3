/*
 * Builds the payload that carries a network name and password, each as a tag byte, a one-byte
 * length and the UTF-8 text.
 */
package com.ixlavan.globalspa.socket;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class WifiDetailsPacket
    implements SocketPacket
{
    public WifiDetailsPacket(String ssid, String pwd) {
        _ssid = ssid;
        _pwd = pwd;
    }

    @Override
    public short getPacketType() {
        return PACKET_TYPE;
    }

    @Override
    public byte[] toByteArray() {
        // Each length counts the UTF-8 bytes that follow it.
        byte[] ssid = _ssid.getBytes(StandardCharsets.UTF_8);
        byte[] pwd = _pwd.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The byte '\n' (0x0A) tags the SSID field and 0x12 tags the password field. For example,
        // SSID "home" starts the payload as 0A 04 followed by the four letters.
        payload.write('\n');
        // ByteArrayOutputStream.write(int) keeps only the low eight bits, so a 300-byte value
        // would be written with a length byte of 44.
        payload.write(ssid.length);
        payload.write(ssid, 0, ssid.length);
        payload.write(0x12);
        payload.write(pwd.length);
        payload.write(pwd, 0, pwd.length);
        return payload.toByteArray();
    }

    private String _ssid;
    private String _pwd;

    // constants
    private static final short PACKET_TYPE = 0x55;
}
