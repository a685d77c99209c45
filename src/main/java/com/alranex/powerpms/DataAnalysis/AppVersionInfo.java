/*
 * Response holder: a success flag, a message, an int value under data, and untyped list and
 * detail.
 */
package com.alranex.powerpms.DataAnalysis;

public class AppVersionInfo {
    public boolean success;
    public String message;
    public DataBean data;
    public Object list;
    public Object detail;

    public static class DataBean {
        public int value;
    }
}
