package com.ixrorio.doublefishrobot.utils.db;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the updateTime text that SQLite writes with datetime('now', 'localtime').
 */
public class TimeStampUtils {

    /**
     * True when the time ("yyyy-MM-dd HH:mm:ss", local time) falls on today's date. A null or
     * unreadable time gives false.
     */
    public static boolean isIntraday(String timeStamp) {
        if (timeStamp == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = format.parse(timeStamp);
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return dayFormat.format(date).equals(dayFormat.format(new Date()));
        } catch (ParseException e) {
            return false;
        }
    }
}
