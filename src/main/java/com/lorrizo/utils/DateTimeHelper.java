package com.lorrizo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with SimpleDateFormat patterns.
 */
public class DateTimeHelper {

    public static String convertFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * Reads date with fromPattern and writes it with toPattern. Numeric fields may come without
     * their leading zeros ("2026-3-7" reads with "yyyy-MM-dd"). A date that does not parse is
     * returned unchanged.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            return convertFormat(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The date and time of a notification row, such as "07-Mar-2026 14:05".
     */
    public static String getFormattedDate(String date, String fromPattern) {
        return convertDateFormat(date, fromPattern, "dd-MMM-yyyy HH:mm");
    }
}
