/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds in the device's default
 * time zone, and builds relative display strings from them. The boundary helpers format the
 * current time, cut the text down to midnight or to January 1, and parse it back to get the start
 * of the day or of the year. formatRelativeTime compares a parsed time against these boundaries to
 * choose one of four output formats. Every parse goes through parseDateTime, so text that cannot
 * be parsed counts as 0 ms.
 */
package com.valronia.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtils {
    /**
     *
     * 获取当前时间，按相对格式显示
     */
    public static String getCurrentTime() {
        long sysTime = System.currentTimeMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = simpleDateFormat.format(new Date(sysTime));
        // The current time always falls after the start of this year and the start of today, so
        // this always returns "今天 HH:mm".
        return formatRelativeTime(time);
    }

    //获取时间戳
    public static long parseDateTime(String dateTime){
        Timestamp time = null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text that does not match the pattern throws ParseException; the exception is printed and
        // time stays null, so the method returns 0.
        try {
            Date date = simpleDateFormat.parse(dateTime);
            time = new Timestamp(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time ==null ? 0: time.getTime();
    }

    //获取今年的初始
    public static long getYearStartMillis(){
        long sysTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sysTime)).substring(0, 4)
                + "-01-01 00:00:00";
        return parseDateTime(time);
    }

    //获取今天的初始
    public static long getTodayStartMillis(){
        long sysTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(sysTime)) + " 00:00:00";
        return parseDateTime(time);
    }
    //获取昨天的初始
    public static long getYesterdayStartMillis(){
        long sysTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(sysTime)) + " 00:00:00";
        // Subtracts 24*60*60*1000 = 86,400,000 ms, one fixed day, from today's midnight.
        return (parseDateTime(time) - 24*60*60*1000);

    }
    //获取今天的初始
    public static long getStartOfToday() {
        long sysTime = System.currentTimeMillis();
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(sysTime)) + " 00:00:00";
        return parseDateTime(time);
    }

    public static String getCurrentMinute(){
        long sysTime = System.currentTimeMillis();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(sysTime));
    }

    public static boolean isAfterYearStart(String dateTime){
        return parseDateTime(dateTime) >= getYearStartMillis();
    }

    public static boolean isToday(String dateTime){
        // True for any time at or after today's midnight, including later days.
        return parseDateTime(dateTime) >= getStartOfToday();
    }

    public static boolean isYesterday(String dateTime) {
        long dateMillis = parseDateTime(dateTime);
        // Half-open range: from yesterday's midnight, inclusive, up to today's midnight,
        // exclusive.
        return dateMillis < getStartOfToday() && dateMillis >= getYesterdayStartMillis();
    }

    public static String formatYesterday(String date){
        long dateMillis = parseDateTime(date);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return "昨天 " + simpleDateFormat.format(new Date(dateMillis));
    }

    public static String formatToday(String date){
        long dateMillis = parseDateTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return "今天 " + simpleDateFormat.format(new Date(dateMillis));
    }


    public static String formatMonthDayTime(String date){
        long dateMillis = parseDateTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.format(new Date(dateMillis));
    }

    public static String formatDate(String date){
        long dateMillis = parseDateTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(dateMillis));
    }

    /**
     * Checks in this order: a time before January 1 of this year gives "yyyy-MM-dd"; otherwise
     * yesterday gives "昨天 HH:mm", today or later gives "今天 HH:mm", and any other time this year
     * gives "MM-dd HH:mm". Null or empty input returns null.
     */
    public static String formatRelativeTime(String dateTime){
        if(StringUtils.isEmpty(dateTime))
            return null;

        if(isAfterYearStart(dateTime)){
            if (isYesterday(dateTime)){
                return formatYesterday(dateTime);
            }else if(isToday(dateTime)){
                return formatToday(dateTime);
            }else{
                return formatMonthDayTime(dateTime);
            }
        }else{
            return formatDate(dateTime);
        }
    }
}
