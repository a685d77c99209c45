/*
 * Application subclass that stores itself and its context in static fields on creation, starts the
 * database and language helpers, prunes and tracks activities, and turns sign-in text into RC4
 * upper-case hex and back. onCreate must have run before getContext, getInstance or either RC4
 * method is called, since each reads a field it sets. The RC4 state is rebuilt from the key
 * resource on each call, so encoding and decoding are the same byte operation.
 */
package com.alranex.powerpms.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alranex.powerpms.R;
import com.alranex.powerpms.sql.greendao.GreenDaoManager;
import com.finddreams.languagelib.MultiLanguageUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the context, the screen size and the opened activities, opens the
 * database at start, and encodes the sign-in values with RC4 (key R.string.rc4_key, upper-case
 * hex text).
 */
public class MainApplication extends Application {
    private static MainApplication instance;
    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();
    private int width;   //屏幕宽度
    private int height;  //屏幕高度

    /**
     * Static fields are set before the helpers start, so code running after this point finds the
     * context and instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        GreenDaoManager.init(this);
        MultiLanguageUtil.init(this);
    }

    public static Context getContext() {
        return context;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public static void addActivity(Activity activity) {
        // Walks backward so removing a destroyed activity does not shift the indices still to be
        // visited.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isDestroyed()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    /**
     * RC4 of the UTF-8 bytes, written as upper-case hex.
     */
    public static String toRc4encode(String text) {
        byte[] bytes = rc4(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte into 0..255 first, so a byte of -1 prints as
            // FF.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * The inverse of toRc4encode: hex text to RC4 to UTF-8.
     */
    public static String toDecodeRc4(String hex) {
        // Two hex digits make one byte, so "0A1B" gives 2 bytes; an odd last digit is ignored and
        // a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(rc4(bytes), StandardCharsets.UTF_8);
    }

    /**
     * Key scheduling: starts from the identity permutation of 0..255 and swaps it by the key's
     * UTF-8 bytes, key repeated cyclically.
     */
    private static byte[] rc4(byte[] data) {
        byte[] key = context.getString(R.string.rc4_key).getBytes(StandardCharsets.UTF_8);
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] out = new byte[data.length];
        // Each step advances i and j, swaps, and XORs one data byte with the selected state byte;
        // the output is as long as the input, and empty input yields empty output.
        for (int k = 0, i = 0, j = 0; k < data.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (data[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }
}
