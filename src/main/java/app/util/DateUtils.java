/*
 * Static helpers that format and parse dates with patterns the caller supplies, and that turn a
 * date into a Chinese weekday label. Each call builds its own SimpleDateFormat with the default
 * locale and time zone. The label methods read the day of week from Calendar, whose values run
 * from 1 for Sunday to 7 for Saturday.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class DateUtils {

    /**
     * A null date yields an empty string instead of an exception.
     */
    public static String formatDate(Date date, String patten) {
        return date != null ? new SimpleDateFormat(patten).format(date) : "";
    }

    /**
     * Empty input, or any parse failure including an invalid pattern, yields null.
     */
    public static Date parseDateOrNull(String date, String patten) {
        if (StringUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        try {
            return sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Compares calendar days in the default time zone by their yyyy-MM-dd text, so any two times
     * on the same day match.
     */
    public static boolean isToday(Date date) {
        Date today = new Date();
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String todayStr = sdf.format(today);
            String dateStr = sdf.format(date);

            return todayStr.equals(dateStr) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * 根據日期字符串獲取日期
     */
    public static Date parseDate(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        return date;
    }

    /**
     * Today's date gives 今日, any other date gives 周 plus the weekday character (a Monday gives
     * 周一), and null gives an empty string.
     */
    public static String getWeekdayLabel(Date date) {
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String week = "";
        if (isToday(date)) {
            week = "今日";
        } else {
            int weekId = cal.get(Calendar.DAY_OF_WEEK);
            switch (weekId) {
                case 1:
                    week = "日";
                    break;
                case 2:
                    week = "一";
                    break;
                case 3:
                    week = "二";
                    break;
                case 4:
                    week = "三";
                    break;
                case 5:
                    week = "四";
                    break;
                case 6:
                    week = "五";
                    break;
                case 7:
                    week = "六";
                    break;
            }
            week = "周" + week;
        }
        return week;
    }

    /**
     * Always prefixes 星期, so a Sunday gives 星期日; unlike getWeekdayLabel it never returns 今日, and a
     * null date throws from setTime.
     */
    public static String getWeekdayName(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String week;
        int weekId = cal.get(Calendar.DAY_OF_WEEK);
        switch (weekId) {
            case 1:
                week = "日";
                break;
            case 2:
                week = "一";
                break;
            case 3:
                week = "二";
                break;
            case 4:
                week = "三";
                break;
            case 5:
                week = "四";
                break;
            case 6:
                week = "五";
                break;
            case 7:
                week = "六";
                break;
            default:
                week = "";
        }

        return "星期" + week;
    }
}
