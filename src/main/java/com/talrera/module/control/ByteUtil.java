package com.talrera.module.control;

/**
 * Byte helpers for the motor frames.
 */
public class ByteUtil {

    /**
     * The two bytes of a 16-bit value, low byte first.
     */
    public static byte[] getBytes(short value) {
        return new byte[]{(byte) (value & 0xff), (byte) ((value >> 8) & 0xff)};
    }
}
