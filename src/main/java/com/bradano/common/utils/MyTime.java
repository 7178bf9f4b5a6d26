package com.bradano.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text: "yyyy-MM-dd HH:mm:ss" for a moment, "yyyy-MM-dd" for a day, Unix
 * timestamps in seconds.
 */
public class MyTime {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    public static String getTime() {
        return new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date());
    }

    /** Today, as "yyyy-MM-dd". */
    public static String getTimeDate() {
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Unix time in SECONDS; 0 when the text is not such a time. */
    public static long getStringToDate(String time) {
        try {
            return new SimpleDateFormat(TIME, Locale.ENGLISH).parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** A Unix time in seconds to "yyyy-MM-dd HH:mm"; any other text is shown as it is. */
    public static String Totime(String seconds) {
        if (seconds == null) return "";
        if (!seconds.matches("\\d+")) return seconds;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Whole days from the first "yyyy-MM-dd" day to the second (negative when it is past). */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long diff = format.parse(end).getTime() - format.parse(start).getTime();
        return (int) (diff / (24L * 60 * 60 * 1000));
    }

    /** "yyyy-MM-dd[...]" to "14 Feb 2027", or "14 Feb" without the year. */
    public static String getStringToEngLIshDate(String date, boolean withYear) {
        Date d = parseDay(date);
        if (d == null) return date;
        return new SimpleDateFormat(withYear ? "d MMM yyyy" : "d MMM", Locale.ENGLISH).format(d);
    }

    /** "yyyy-MM-dd[...]" to the English day of the week, e.g. "Sunday". */
    public static String getDayofWeek(String date) {
        Date d = parseDay(date);
        if (d == null) return "";
        return new SimpleDateFormat("EEEE", Locale.ENGLISH).format(d);
    }

    private static Date parseDay(String date) {
        try {
            return new SimpleDateFormat(DAY, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }
}
