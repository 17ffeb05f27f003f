/*
 * Converts epoch-second values, formatted date-time text and weekday numbers into display strings
 * using SimpleDateFormat with fixed patterns. Epoch inputs are treated as seconds and scaled to
 * milliseconds before formatting. Text inputs are parsed with a date-only or full date-time
 * pattern. Most parse failures are caught and turned into a fallback return value instead of an
 * exception. The two shared static formatters back only the longToDate methods; the other methods
 * build their own formatter on each call.
 */
package com.alrolix.baselib.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Short weekday names in Monday-first order; getWeek maps the strings "1" to "7" onto indexes
     * 0 to 6.
     */
    public static final String[] WEEKS = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Long weekday names in the same Monday-first order, used by getWeek1.
     */
    public static final String[] WEEKS1 = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    /**
     * Shared month-day formatter reused by the one-argument longToDate1; it formats in the default
     * time zone.
     */
    public static SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd");

    /**
     * Treats the string as seconds since the epoch, so "90" becomes 90000 ms; a non-numeric string
     * throws NumberFormatException.
     */
    public static String longToDate1(String longTime) {
        return sdf1.format(new Date(Long.valueOf(longTime) * 1000));
    }

    /**
     * Same seconds-to-milliseconds scaling, but the caller's pattern is compiled on every call.
     */
    public static String longToDate1(String format, String longTime) {
        return new SimpleDateFormat(format).format(new Date(Long.valueOf(longTime) * 1000));
    }


    /**
     * Shared full date-time formatter behind both longToDate overloads.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String longToDate(String longTime) {
        return sdf.format(new Date(Long.valueOf(longTime) * 1000));
    }

    /**
     * Takes seconds, like the string overload, but skips the string parsing.
     */
    public static String longToDate(long longTime) {
        return sdf.format(new Date(longTime * 1000));
    }

    public static String toTime(int time) {
        return "" + time;
    }

    public static String getDataSize(int size) {
        return "" + size;
    }

    /**
     * Today's date in the default time zone, with no time part.
     */
    public static String messageSimpleDateShowTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(new Date());
    }

    /**
     * Expects full date-time text. The first parse reads only the leading date part, so the
     * comparison is one day's midnight against another's.
     */
    public static String messageShowTime(String sTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dtTarget = sdf.parse(sTime);
            String strToday = sdf.format(new Date());
            Date dtToday = sdf.parse(strToday);
            SimpleDateFormat formatRet;
            // A target of today or any later day gives a difference of zero or less and is shown
            // as hours and minutes; earlier days show month and day.
            if (dtToday.getTime() - dtTarget.getTime() <= 0)// 今天
            {
                formatRet = new SimpleDateFormat("HH:mm");
            } else
            {
                formatRet = new SimpleDateFormat("MM-dd");
            }
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Reparsed with the full pattern so the time of day is kept; text without hours,
            // minutes and seconds fails here and the method returns "error".
            dtTarget = sdf1.parse(sTime);
            return formatRet.format(dtTarget);
        } catch (Exception e) {
            e.printStackTrace();
            return "error";
        }
    }


    /**
     * 获取系统时间
     */
    public static String currentTime() {
        //获取当前系统时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * Current time in epoch milliseconds, unlike the second-based inputs above.
     */
    public static long getTime() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * 时间比较
     *
     * @return 相差时间中的分钟部分
     */
    public static long getDateOfTwo(String d1, String d2) {

        DateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long days = 0;
        long hours = 0;
        long minutes = 0;
        try {
            Date date1 = formart.parse(d1);
            Date date2 = formart.parse(d2);
            // Splits d1 minus d2 into days, hours and minutes and keeps only the minute remainder,
            // so 1 day 2 h 5 min apart returns 5, not 1565. Division truncates toward zero, so
            // when d1 is 65 minutes earlier the result is -5.
            long times = date1.getTime() - date2.getTime();
            days = times / (1000 * 60 * 60 * 24);
            hours = (times - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (times - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        } catch (Exception e) {
            // Unparsable input yields 0, the same value as two times within the same minute.
            return 0;
        }
        return minutes;
    }

    /**
     * 时间比较
     *
     * @return 相差时间中的分钟部分
     */
    public static long getDateOfTwo(Date date1, String d2) {
        DateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long days = 0;
        long hours = 0;
        long minutes = 0;
        try {
            Date date2 = formart.parse(d2);
            // Same split as the string overload, with date1 already a Date.
            long times = date1.getTime() - date2.getTime();
            days = times / (1000 * 60 * 60 * 24);
            hours = (times - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (times - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        } catch (Exception e) {
            // A parse failure returns 60 here, which no parsed pair can produce because the minute
            // remainder stays between -59 and 59.
            return 60;
        }
        return minutes;
    }

    /**
     * 获取日期 周
     */
    public static int getDayOfWeek(String time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        // Stays 1 when parsing fails, which is also Calendar's value for Sunday.
        int dayOfWeek = 1;
        try {
            date = format.parse(time);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayOfWeek;
    }


    /**
     * Maps "1" to Monday's short name through "7" to Sunday's; any other string, including null,
     * gives an empty string.
     */
    public static String getWeek(String week) {
        if ("1".equals(week)) {
            return WEEKS[0];
        } else if ("2".equals(week)) {
            return WEEKS[1];
        } else if ("3".equals(week)) {
            return WEEKS[2];
        } else if ("4".equals(week)) {
            return WEEKS[3];
        } else if ("5".equals(week)) {
            return WEEKS[4];
        } else if ("6".equals(week)) {
            return WEEKS[5];
        } else if ("7".equals(week)) {
            return WEEKS[6];
        }
        return "";
    }

    /**
     * Despite the parameter name, it takes a full date in a year-month-day pattern with unit
     * characters. It returns that date's long weekday name, or an empty string if parsing fails.
     */
    public static String getWeekOfDate(String week) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

            date = sdf.parse(week);
            // getDay() gives 0 for Sunday, getWeek1 expects 7
            int day = date.getDay();
            return getWeek1((day == 0 ? 7 : day) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same mapping as getWeek, but it returns the long names.
     */
    public static String getWeek1(String week) {
        if ("1".equals(week)) {
            return WEEKS1[0];
        } else if ("2".equals(week)) {
            return WEEKS1[1];
        } else if ("3".equals(week)) {
            return WEEKS1[2];
        } else if ("4".equals(week)) {
            return WEEKS1[3];
        } else if ("5".equals(week)) {
            return WEEKS1[4];
        } else if ("6".equals(week)) {
            return WEEKS1[5];
        } else if ("7".equals(week)) {
            return WEEKS1[6];
        }
        return "";
    }

}
