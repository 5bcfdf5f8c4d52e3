/*
 * Frames a SocketPacket for the socket. The constructor copies the packet's type and payload
 * bytes, and serialize puts them behind a fixed big-endian header stamped with a CRC32.
 */
package com.ixlavan.globalspa.socket;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

public class PacketWrapper
{
    // packet definition
    protected int _sequenceNumber = 0;
    protected int _optional = 0;
    protected short _type;
    protected short _size;
    protected byte[] _payload;
    protected int _checksum;

    public PacketWrapper(SocketPacket packet)
    {
        _type = packet.getPacketType();
        _payload = packet.toByteArray();
        _size = (short)_payload.length;
        _checksum = 0;
    }

    public byte[] serialize() {
        // The header is 20 bytes: magic, a zeroed checksum slot, sequence, optional, type and
        // size. A 6-byte payload therefore gives a 26-byte frame.
        final ByteBuffer output = ByteBuffer.allocate(20 + _size).putInt(PACKET_MAGIC_NUMBER).putInt(0);
        output.putInt(_sequenceNumber).putInt(_optional).putShort(_type).putShort(_size).put(_payload);

        CRC32 checksum = new CRC32();
        checksum.update(output.array());
        _checksum = (int)checksum.getValue();
        // The CRC is taken while the slot at offset 4 still holds zero and is then written there.
        // A checker must zero that slot before recomputing.
        output.putInt(4, _checksum);

        return output.array();
    }

    // constants
    private static final int PACKET_MAGIC_NUMBER = 0xABAD1D3A;
}
