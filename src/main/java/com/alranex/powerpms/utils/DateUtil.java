package com.alranex.powerpms.utils;

import com.alranex.powerpms.tool.retrofithttp.DownLoadManager;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text: ONLY_DAY is "yyyy-MM-dd", ALL_TIME "yyyy-MM-dd HH:mm:ss"; months are 1 to 12.
 */
public class DateUtil {

    public enum DatePattern {
        ONLY_DAY, ALL_TIME
    }

    /**
     * A new formatter on every call, because SimpleDateFormat is not thread-safe and these methods
     * are static.
     */
    private static SimpleDateFormat format(DatePattern datePattern) {
        return new SimpleDateFormat(datePattern == DatePattern.ALL_TIME ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.getDefault());
    }

    public static String getNowDate(DatePattern datePattern) {
        return format(datePattern).format(new Date());
    }

    /**
     * The day of the given year, month (1 to 12) and day.
     */
    public static Date getNowDate(String year, String month, String day) {
        // The parse is lenient, so "2021-4-5" parses, and a month of 13 rolls into the next year.
        return stringToDate(year + "-" + month + "-" + day, DatePattern.ONLY_DAY);
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getNowMonth() {
        // Calendar.MONTH counts from 0, so April gives 3 + 1 = 4.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getNowDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 5 gives "05".
     */
    public static String getTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * The date in the text, or null when it is no date.
     */
    public static Date stringToDate(String date, DatePattern datePattern) {
        try {
            return format(datePattern).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Milliseconds (as text) to a date text.
     */
    public static String getStrTime(String millis, DatePattern datePattern) {
        // Throws NumberFormatException when the text is not a whole number.
        return format(datePattern).format(new Date(Long.parseLong(millis)));
    }

    /**
     * A date text to its milliseconds, as text.
     */
    public static String getTime(String date, DatePattern datePattern) {
        // A text that is no date makes stringToDate give null, and getTime then throws.
        return String.valueOf(stringToDate(date, datePattern).getTime());
    }

    /**
     * The date moved by the given number of days.
     */
    public static String dateOfMove(String date, int days, DatePattern datePattern) {
        Calendar calendar = Calendar.getInstance();
        // A text that is no date gives null here, and setTime then throws.
        calendar.setTime(stringToDate(date, datePattern));
        // Adding rolls over months and years, e.g. ("2021-01-30", 3) gives "2021-02-02".
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(datePattern).format(calendar.getTime());
    }

    /**
     * The day of the week: 0 for Sunday, 1 for Monday up to 6 for Saturday.
     */
    public static int getIndexWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the -1.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * The day of a server date ("2021-04-15T08:00:00", "2021/4/15 8:00" ...) as "yyyy-MM-dd"; null
     * gives "", text that is no date is given back as it is.
     */
    public static String showViewDate(String date) {
        if (date == null) {
            return "";
        }
        String day = date.trim().replace('/', '-');
        // A 'T' is looked for before a space. "2021/4/15 8:00" becomes "2021-4-15 8:00" and is cut
        // at the space to "2021-4-15".
        int cut = day.indexOf('T') >= 0 ? day.indexOf('T') : day.indexOf(' ');
        if (cut >= 0) {
            day = day.substring(0, cut);
        }
        Date value = stringToDate(day, DatePattern.ONLY_DAY);
        // Reformatting pads month and day, so "2021-4-15" gives "2021-04-15".
        return value == null ? day : format(DatePattern.ONLY_DAY).format(value);
    }

    /**
     * A server date and time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getStandardDate(String date) {
        String text = date.replace('T', ' ');
        // Keeps the first 19 characters, so "2021-04-15T08:00:00.123" gives "2021-04-15 08:00:00".
        // A null date throws.
        return text.length() > 19 ? text.substring(0, 19) : text;
    }

    /**
     * A new image file for the camera to write.
     */
    public static File createDefaultImageFile() throws IOException {
        return DownLoadManager.createDefaultImageFile(".jpg");
    }
}
