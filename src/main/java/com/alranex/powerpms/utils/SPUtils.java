/*
 * Reads and writes simple values in one private SharedPreferences file named by FILE_NAME. The
 * runtime class of the supplied object picks the typed accessor (String, Integer, Boolean, Float
 * or Long), and on reads the same object doubles as the default. Writes, clears and removals go
 * through apply, so the in-memory values change at once and the disk write happens in the
 * background.
 */
package com.alranex.powerpms.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置文件类
 */
public class SPUtils {
    /**
     * All methods use this single file, so every key shares one namespace.
     */
    private static final String FILE_NAME = "share_date";

    /**
     * 写入不同类型的数据
     *
     * @param context
     * @param key
     * @param object
     */
    public static void setParam(Context context, String key, Object object) {

        // object must not be null. Its simple class name selects the putter, so a Double or any
        // other type writes nothing, although apply still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        editor.apply();
    }

    /**
     * 获取不同类型的数据
     *
     * @param context
     * @param key
     * @param object
     * @return
     */
    public static Object getParam(Context context, String key, Object object) {
        // The default's type decides the getter; for example, getParam(ctx, "k", 0) autoboxes to
        // Integer and calls getInt. A key stored under a different type makes SharedPreferences
        // throw ClassCastException.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if ("String".equals(type)) {
            return sp.getString(key, (String) object);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (int) object);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (boolean) object);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (float) object);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (long) object);
        }
        // A default of any other type returns null without reading the key.
        return null;
    }


    /**
     * 清除所有缓存信息
     *
     * @param context
     */
    public static void clearAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Removes every key in the file, not only the ones written through setParam.
        sp.edit().clear().apply();
    }

    /**
     * 移除某个参数
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

}
