// Stand-in for the label printer SDK's HexUtils.
package com.syrovia.common;

public class HexUtils {
    /** Two upper-case hex digits, after "0x" when prefix is set. */
    public static String toHex(byte b, boolean prefix) {
        return (prefix ? "0x" : "") + String.format("%02X", b & 0xFF);
    }
}
