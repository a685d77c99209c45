// Stand-in for the MultiLanguage library: keeps the chosen language (0 system, 1 English, 2 Chinese) and sets the locale.
package com.finddreams.languagelib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class MultiLanguageUtil {
    private static final int FOLLOW_SYSTEM = 0, ENGLISH = 1, SIMPLIFIED_CHINESE = 2;
    private static final String PREFS = "multi_language", KEY = "language_type";
    private static MultiLanguageUtil instance;
    private final Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context;
    }

    /** Called once at start (Application.onCreate); applies the saved language. */
    public static void init(Context context) {
        instance = new MultiLanguageUtil(context.getApplicationContext());
        instance.setLocale(context.getApplicationContext());
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getLanguageType() {
        return prefs().getInt(KEY, FOLLOW_SYSTEM);
    }

    /** Saves the choice and applies it to the application's resources. */
    public void updateLanguage(int languageType) {
        prefs().edit().putInt(KEY, languageType).apply();
        setLocale(context);
    }

    /** Applies the saved language to this context's resources (e.g. an activity's, in onCreate). */
    public void setLocale(Context target) {
        Resources resources = target.getResources();
        Configuration config = resources.getConfiguration();
        Locale locale = getLanguageLocale();
        Locale.setDefault(locale);
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private Locale getLanguageLocale() {
        switch (getLanguageType()) {
            case ENGLISH:
                return Locale.ENGLISH;
            case SIMPLIFIED_CHINESE:
                return Locale.SIMPLIFIED_CHINESE;
            default:
                return systemLocale();
        }
    }

    @SuppressWarnings("deprecation")
    private static Locale systemLocale() {
        return Resources.getSystem().getConfiguration().locale;
    }

    /** The system language as language-COUNTRY, e.g. "zh-CN". */
    public static String getSystemLanguage(Context context) {
        Locale locale = systemLocale();
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + locale.getCountry();
    }
}
