/*
 * Contract PacketWrapper reads to get a packet's type code and payload bytes.
 */
package com.ixlavan.globalspa.socket;

public interface SocketPacket
{
    public short getPacketType();
    public byte[] toByteArray();
}
