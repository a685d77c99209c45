package com.alranex.powerpms.utils;

/**
 * Short logging without a tag of one's own, through MyLog.
 */
public class L {
    private static final String TAG = "L";

    public static void d(String msg) {
        // String.valueOf logs a null message as "null" instead of passing null on.
        MyLog.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        MyLog.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        MyLog.e(tag, String.valueOf(msg));
    }
}
