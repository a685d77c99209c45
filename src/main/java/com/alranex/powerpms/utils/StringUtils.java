/*
 * A null-safe check for text with at least one character.
 */
package com.alranex.powerpms.utils;

public class StringUtils {

    public static boolean notEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
