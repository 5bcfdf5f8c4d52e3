/*
 * Checks the bytes PacketWrapper.serialize produces for a WifiDetailsPacket: a 20-byte big-endian
 * header holding magic, CRC32, type and payload size, followed by the payload.
 */
package com.ixlavan.globalspa.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class PacketWrapperTest {

    @Test
    public void wifiDetailsAreFramedWithMagicCrcTypeAndSize() {
        byte[] packet = new PacketWrapper(new WifiDetailsPacket("home", "pw1")).serialize();
        ByteBuffer in = ByteBuffer.wrap(packet);

        // 31 bytes: the 20-byte header plus an 11-byte payload.
        assertEquals(31, packet.length);
        assertEquals(0xABAD1D3A, in.getInt(0));
        // CRC32 of the whole packet with the checksum field still zero
        assertEquals(0x06a7ffd1, in.getInt(4));
        assertEquals(0x55, in.getShort(16));
        // 11 = 2 + 4 for the SSID plus 2 + 3 for the password.
        assertEquals(11, in.getShort(18));
        // Each value is written as a tag byte, a length byte, then its bytes.
        assertArrayEquals(new byte[]{'\n', 4, 'h', 'o', 'm', 'e', 0x12, 3, 'p', 'w', '1'},
                Arrays.copyOfRange(packet, 20, 31));
    }
}
