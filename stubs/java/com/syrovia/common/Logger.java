// Stand-in for the label printer SDK's Logger: hands on to android.util.Log.
package com.syrovia.common;

import android.util.Log;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    /** format is a String.format pattern. */
    public void warn(String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }
}
