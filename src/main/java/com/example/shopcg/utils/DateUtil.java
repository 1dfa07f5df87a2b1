/*
 * Turns the span between two dates into a relative Chinese phrase: whole days, hours, minutes and
 * seconds, each shown only when above zero, then 前.
 */
package com.example.shopcg.utils;

import java.util.Date;

public class DateUtil {

    public static String getTimeBeforeAccurate(Date start, Date end) {
        Date now = new Date();
        // Each unit removes the larger units already counted, so an interval of 90061000 ms gives
        // 1天1小时1分1秒前; a zero or negative span gives just 前.
        long interval = end.getTime() - start.getTime();
        long day = interval / (1000 * 60 * 60 * 24);
        long hour = interval / (1000 * 60 * 60) - (day * 24);
        long minute = interval / (1000 * 60) - (day * 24 * 60) - (hour * 60);
        long second = interval / 1000 - (day * 24 * 60 * 60) - (hour * 60*60) - (minute * 60);

        String string = "";
        if (day > 0L)
            string = string + day + "天";
        if (hour > 0L)
            string = string + hour + "小时";
        if (minute > 0L)
            string = string + minute + "分";
        if (second > 0L)
            string = string + second + "秒";
        string = string + "前";
        return string;
    }
}
