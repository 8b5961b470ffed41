/*
 * Static helpers that parse and format hour-minute strings with SimpleDateFormat and turn
 * durations in seconds into text with Chinese units. Each call builds its own formatter, so calls
 * share no state. Parsing and formatting use the default time zone, so millisecond results depend
 * on it.
 */
package com.zalvivex.hebei.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间处理类
 */
public class TimeUtils {
    /**
     * 时间解析
     *
     * @param time 时间
     * @return 日期
     */
    public static Date parseHourMinute(String time) {
        // Expects a hyphen separator such as "08-30", unlike the colon format used elsewhere. This
        // parse overload returns null instead of throwing when the text does not match.
        SimpleDateFormat format = new SimpleDateFormat("HH-mm");
        return format.parse(time, new ParsePosition(0));
    }

    /**
     * 时间格式化
     *
     * @param date 日期
     * @return 时间
     */
    public static String formatHourMinute(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    public static String formatTimestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        // millis is multiplied by 1000, so the argument is treated as seconds. 3600 is one hour
        // past the epoch and shows as "09:00" in a UTC+8 default zone.
        return format.format(millis * 1000);
    }

    public static String timeToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String datelf = null;
        try {
            // The parse yields a time on 1 Jan 1970 in the default zone, so "01:30" gives 5400000
            // only when that zone is UTC. A parse failure returns null.
            datelf = String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datelf;
    }

    public static int getHour(String date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Stays -1 when a ParseException is thrown. Any other exception, such as a null date,
        // gives 0.
        int datelf = -1;
        try {
            datelf = format.parse(date).getHours();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            datelf = 0;
        }
        return datelf;
    }

    public static int getMinute(String date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // Same fallbacks as getHour: -1 on a parse failure and 0 on any other exception.
        int datelf = -1;
        try {
            datelf = format.parse(date).getMinutes();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            datelf = 0;
        }
        return datelf;
    }

    /**
     * 获取时间
     *
     * @param diff 时间差（秒）
     * @return 时间字符串
     */
    public static String formatDuration(long diff) {

        String result;
        // The cut-offs in seconds are 60, 3600, 86400 for a day, 2592000 for a 30-day month and
        // 31104000 for a 360-day year. Exactly 3600 falls in the minutes branch and gives "60分钟".
        // For 90061, 1 day, 3661 s left, 1 hour, 61 s left, 1 minute, so "1天1小时1分钟". Negative
        // input takes the seconds branch.
        if (diff < 60) {
            result = diff + "秒";
        } else if (diff <= 3600) {
            result = diff / 60 + "分钟";
        } else if (diff > 3600 && diff <= 86400) {
            result = diff % 86400 / 3600 + "小时" + diff % 86400 % 3600 / 60 + "分钟";
        } else if (diff > 86400 && diff <= 2592000) {
            result = diff / 86400 + "天" + diff % 86400 / 3600 + "小时" + diff % 86400 % 3600 / 60 + "分钟";
        } else if (diff > 2592000 && diff <= 31104000) {
            result = diff / 2592000 + "个月" + diff % 2592000 / 86400 + "天" + diff % 2592000 % 86400 / 3600 + "小时" + diff % 2592000 % 86400 % 3600 / 60 + "分钟";
        } else {
            // Past one 360-day year, only years, months and days are shown; hours and minutes are
            // dropped.
            result = diff / 31104000 + "年" + diff % 31104000 / 2592000 + "个月" + diff % 31104000 % 2592000 / 86400 + "天";
        }
        return result;
    }

    /**
     * 获取时间，只保留最大的单位
     *
     * @param diff 时间差（秒）
     * @return 时间字符串
     */
    public static String formatDurationShort(long diff) {

        String result;
        // Uses the same cut-offs as formatDuration but keeps only the largest unit, truncated:
        // 7199 gives 7199/3600 = 1, so "1小时", and 90061 gives "1天".
        if (diff < 60) {
            result = diff + "秒";
        } else if (diff <= 3600) {
            result = diff / 60 + "分钟";
        } else if (diff > 3600 && diff <= 86400) {
            result = diff / 3600 + "小时";
        } else if (diff > 86400 && diff <= 2592000) {

            long days = diff / 86400;
            long hours = diff % 86400 / 3600;
            long minutes = diff % 86400 % 3600 / 60;
            result = days + "天";
        } else if (diff > 2592000 && diff <= 31104000) {
            long months = diff / 2592000;
            long days = diff % 2592000 / 86400;
            long hours = diff % 2592000 % 86400 / 3600;
            long minutes = diff % 2592000 % 86400 % 3600 / 60;
            result = months + "个月";
        } else {
            long years = diff / 31104000;
            long months = diff % 31104000 / 2592000;
            long days = diff % 31104000 % 2592000 / 86400;
            result = years + "年";
        }
        return result;
    }
}
