/*
 * Static helpers with no shared state: each date call builds its own Calendar or SimpleDateFormat,
 * and both add methods route to addMonthDayOfDate.
 */
package com.example.shopcg.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Keyboard, window dimming, money and date helpers. Dates are "yyyy-MM-dd" / "yyyy-MM" strings.
 */
public class Tools {

    //关闭软键盘
    public static void closeJp(Activity activity) {
        View v = activity.getCurrentFocus();
        // When nothing has focus there is no window token, so there is no keyboard to close.
        if (v == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    //背景透明度 0.0-1.0
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    //金额保留两位小数, e.g. 12.5 -> "12.50"
    public static String format(double money) {
        // DecimalFormat rounds half-even and takes its decimal separator from the default locale:
        // 0.125 gives "0.12", and a comma-decimal locale gives "0,12".
        return new DecimalFormat("0.00").format(money);
    }

    public static String getDateDay(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static String getDateMonth(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date);
    }

    //加减月份
    public static Date addDayOfMonth(Date date, int months) {
        return addMonthDayOfDate(date, months, 0);
    }

    //加减天数
    public static Date addDayOfDate(Date date, int days) {
        return addMonthDayOfDate(date, 0, days);
    }

    public static Date addMonthDayOfDate(Date date, int months, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Months are added first, then days. Adding one month to a 31st lands on the last day of
        // the shorter month, and the day count is added from there.
        c.add(Calendar.MONTH, months);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    //本月第一天 "yyyy-MM-01"
    public static String getNowMonth() {
        return getMonthFirst(new Date());
    }

    public static String getMonthFirst(Date date) {
        // Builds on the yyyy-MM text, so the result is always the first day of the date's month.
        return getDateMonth(date) + "-01";
    }
}
