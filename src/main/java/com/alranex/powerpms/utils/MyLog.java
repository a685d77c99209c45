/*
 * Wraps android.util.Log for verbose, debug, info and error output and splits long messages into
 * numbered pieces. Each method prints only when DEBUG is true.
 */
package com.alranex.powerpms.utils;

import android.util.Log;

public class MyLog {
    /**
     * Every method checks this flag before each print, so setting it to false silences all output
     * while the splitting still runs.
     */
    public static final boolean DEBUG = true; // 判断是否是Debug
    /**
     * Example: a 7000-character message is logged as three pieces under tag0, tag3000 and tag6000,
     * of 3000, 3000 and 1000 characters.
     */
    private static final int maxLength = 3000;

    // 超过 maxLength 的消息分段输出，tag 后附加分段起始位置
    public static void d(String tag, String msg) {
        // A null msg throws NullPointerException here, before the DEBUG check.
        if (msg.length() > maxLength) {
            for (int i = 0; i < msg.length(); i += maxLength) {
                if (i + maxLength < msg.length()) {
                    if (DEBUG)
                        Log.d(tag + i, msg.substring(i, i + maxLength));
                } else if (DEBUG)
                    Log.d(tag + i, msg.substring(i, msg.length()));
            }
        } else if (DEBUG)
            Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (msg.length() > maxLength) {
            for (int i = 0; i < msg.length(); i += maxLength) {
                if (i + maxLength < msg.length()) {
                    if (DEBUG)
                        Log.v(tag + i, msg.substring(i, i + maxLength));
                } else if (DEBUG)
                    Log.v(tag + i, msg.substring(i, msg.length()));
            }
        } else if (DEBUG)
            Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (msg.length() > maxLength) {
            for (int i = 0; i < msg.length(); i += maxLength) {
                if (i + maxLength < msg.length()) {
                    if (DEBUG)
                        Log.i(tag + i, msg.substring(i, i + maxLength));
                } else if (DEBUG)
                    Log.i(tag + i, msg.substring(i, msg.length()));
            }
        } else if (DEBUG)
            Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (msg.length() > maxLength) {
            for (int i = 0; i < msg.length(); i += maxLength) {
                if (i + maxLength < msg.length()) {
                    if (DEBUG)
                        Log.e(tag + i, msg.substring(i, i + maxLength));
                } else if (DEBUG)
                    Log.e(tag + i, msg.substring(i, msg.length()));
            }
        } else if (DEBUG)
            Log.e(tag, msg);
    }
}
