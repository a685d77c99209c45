package com.alranex.powerpms.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtils {

    /**
     * The number rounded half up to the given count of decimals, e.g. ("2.345", 2) gives "2.35";
     * text that is no number is given back as it is ("" for null).
     */
    public static String retainToX2(String value, int scale) {
        try {
            // The number is read from the text to avoid the binary error of a double.
            // toPlainString avoids exponent form, e.g. "1E+3" with scale 2 gives "1000.00".
            return new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            return value == null ? "" : value;
        }
    }

    public static String retainToX2(double value, int scale) {
        // String.valueOf of NaN or Infinity is no decimal, so "NaN" and "Infinity" come back as
        // they are.
        return retainToX2(String.valueOf(value), scale);
    }
}
