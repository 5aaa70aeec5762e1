/*
 * Checks ByteUtils' big-endian conversions between int and byte arrays, including sign extension,
 * and that it refuses empty arrays and sizes that are not positive.
 */
package com.garnevel.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class ByteUtilsTest {

    @Test
    public void convertsBigEndianAndExtendsTheSign() {
        // 258 is 0x0102, so two bytes give {1, 2}.
        assertArrayEquals(new byte[] {1, 2}, ByteUtils.intToByteArray(258, 2));
        // One byte keeps only the lowest byte, 0x02.
        assertArrayEquals(new byte[] {2}, ByteUtils.intToByteArray(258, 1));
        assertEquals(-123456, ByteUtils.byteArrayToInt(ByteUtils.intToByteArray(-123456, 4)));

        assertEquals(258, ByteUtils.byteArrayToInt(new byte[] {1, 2}));
        // A leading zero keeps 0x80 positive, giving 128; in the next check, 0xFF 0xFE is read as
        // a signed two-byte value, giving -2.
        assertEquals(128, ByteUtils.byteArrayToInt(new byte[] {0, (byte) 0x80}));
        assertEquals(-2, ByteUtils.byteArrayToInt(new byte[] {(byte) 0xFF, (byte) 0xFE}));

        // 0x80 has its top bit set, so it is padded with 0xFF bytes up to four; the 0x7F below is
        // returned unchanged at one byte.
        assertArrayEquals(new byte[] {-1, -1, -1, (byte) 0x80}, ByteUtils.signExtendByteArray(new byte[] {(byte) 0x80}, 4));
        assertArrayEquals(new byte[] {0x7F}, ByteUtils.signExtendByteArray(new byte[] {0x7F}, 4));
    }

    @Test
    public void refusesEmptyArraysAndBadSizes() {
        assertThrows(IllegalArgumentException.class, () -> ByteUtils.byteArrayToInt(new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> ByteUtils.intToByteArray(1, 0));
        assertThrows(IllegalArgumentException.class, () -> ByteUtils.intToByteArray(1, -1));
        // A target size smaller than the input array is refused.
        assertThrows(IllegalArgumentException.class, () -> ByteUtils.signExtendByteArray(new byte[] {1, 2}, 1));
    }
}
