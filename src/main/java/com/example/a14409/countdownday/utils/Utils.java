/*
 * Counts whole days between today and a yyyy-MM-dd date, both taken as local midnights, and names
 * a date's weekday in Chinese.
 */
package com.example.a14409.countdownday.utils;

import java.util.Calendar;

import time.DataFormatUtils;

/**
 * Day counts between today and a "yyyy-MM-dd" date.
 */
public class Utils {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * Whole calendar days from today to date; negative once it has passed.
     */
    private static long days(String date) {
        long target = DataFormatUtils.parseDateStrToDate(date).getTime();
        long today = DataFormatUtils.parseDateStrToDate(DateUtil.getDay()).getTime();
        // Dividing by a day's milliseconds and rounding absorbs the 23- and 25-hour days at
        // daylight-saving changes: a 23-hour span gives 0.958, which rounds to 1.
        return Math.round((target - today) / 86400000d);
    }

    /**
     * Days left, "0" once the day is reached or passed.
     */
    public static String dateDiff(String date) {
        return String.valueOf(Math.max(0, days(date)));
    }

    /**
     * Days passed since date.
     */
    public static String dateDiffOut(String date) {
        return String.valueOf(-days(date));
    }

    public static String getDayOfWeek(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DataFormatUtils.parseDateStrToDate(date));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so a Monday gives 2 and index 1.
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
