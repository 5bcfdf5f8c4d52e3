package com.ixlavan.globalspa.socket;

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
        String payload = "" + '\n' + (char)_ssid.length() + _ssid;
        payload += "\u0012" + (char)_pwd.length() + _pwd;
        return payload.getBytes();
    }

    private String _ssid;
    private String _pwd;

    // constants
    private static final short PACKET_TYPE = 0x55;
}
