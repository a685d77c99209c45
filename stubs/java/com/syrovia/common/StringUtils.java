// Stand-in for the label printer SDK's StringUtils: the string helpers its Bluetooth code calls.
package com.syrovia.common;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class StringUtils {
    /** Trimmed and upper case (names and MAC addresses compare in this form); null stays null. */
    public static String normalize(String s) {
        return s == null ? null : s.trim().toUpperCase(Locale.ROOT);
    }

    public static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /** The items of a list separated by commas, semicolons or line breaks; null for null. */
    public static String[] splitList(String list) {
        return list == null ? null : list.split("[,;\\r\\n]+");
    }

    /** UTF-8 text of buffer[offset, offset + count), or null when the bytes are not UTF-8. */
    public static String fromBytes(byte[] buffer, int offset, int count) {
        try {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(buffer, offset, count)).toString();
        } catch (CharacterCodingException e) {
            return null;
        }
    }
}
