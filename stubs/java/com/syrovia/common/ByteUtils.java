// Stand-in for the label printer SDK's ByteUtils.
package com.syrovia.common;

public class ByteUtils {
    /** Hex digits of buffer[offset, offset + count), space separated. */
    public static String toHexString(byte[] buffer, int offset, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = offset; i < offset + count; i++) {
            if (i > offset) sb.append(' ');
            sb.append(HexUtils.toHex(buffer[i], false));
        }
        return sb.toString();
    }

    /** Copies src[srcStart, srcEnd) to dst at dstOffset (the ranges may overlap). */
    public static void copy(byte[] dst, int dstOffset, byte[] src, int srcStart, int srcEnd) {
        System.arraycopy(src, srcStart, dst, dstOffset, srcEnd - srcStart);
    }
}
