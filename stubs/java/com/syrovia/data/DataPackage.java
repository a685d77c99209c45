// Stand-in for the label printer SDK's DataPackage: one framed packet of the printer protocol.
package com.syrovia.data;

import java.io.InvalidObjectException;

/** START_BYTE, command, data length (2 bytes, big endian), data, checksum (low byte of the sum of all before it). */
public class DataPackage {
    public static final byte START_BYTE = (byte) 0xAA;
    private static final int MAX_DATA = 1024 - 5;
    public final int command;
    public final byte[] data;

    public DataPackage(int command, byte[] data) {
        this.command = command;
        this.data = data;
    }

    public byte[] getBytes() {
        byte[] bytes = new byte[data.length + 5];
        bytes[0] = START_BYTE;
        bytes[1] = (byte) command;
        bytes[2] = (byte) (data.length >> 8);
        bytes[3] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 4, data.length);
        bytes[bytes.length - 1] = checksum(bytes, 0, bytes.length - 1);
        return bytes;
    }

    private static byte checksum(byte[] bytes, int offset, int count) {
        int sum = 0;
        for (int i = offset; i < offset + count; i++) sum += bytes[i];
        return (byte) sum;
    }

    /** The package at the start of buffer[offset, offset + count); null while it is incomplete. */
    public static DataPackage parse(byte[] buffer, int offset, int count) throws InvalidObjectException {
        if (count < 5) return null;
        int length = ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
        if (length > MAX_DATA) throw new InvalidObjectException("Data length " + length);
        if (count < length + 5) return null;
        if (checksum(buffer, offset, length + 4) != buffer[offset + length + 4]) throw new InvalidObjectException("Checksum");
        byte[] data = new byte[length];
        System.arraycopy(buffer, offset + 4, data, 0, length);
        return new DataPackage(buffer[offset + 1] & 0xFF, data);
    }
}
