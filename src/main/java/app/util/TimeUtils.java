/*
 * Two helpers that each read the system clock once per call and return it as text, one of them
 * formatted through DateUtils.
 */
package app.util;

import java.util.Date;

public class TimeUtils {

    /**
     * The current time in milliseconds as text, for naming files.
     */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Today's date as yyyy-MM-dd.
     */
    public static String currentDate() {
        return DateUtils.formatDate(new Date(), "yyyy-MM-dd");
    }
}
