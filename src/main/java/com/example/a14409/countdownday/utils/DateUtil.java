package com.example.a14409.countdownday.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import time.DataFormatUtils;

public class DateUtil {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDay() {
        return DataFormatUtils.format(new Date(), "yyyy-MM-dd");
    }

    /**
     * True once a month has passed since the first call (the first launch), whose day is stored.
     */
    public static boolean isOnOneMonth(Context context) {
        String first = (String) SPUtil.get(context, "first_day", "");
        if (first.isEmpty()) {
            first = getDay();
            SPUtil.put(context, "first_day", first);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DataFormatUtils.parseDateStrToDate(first));
        calendar.add(Calendar.MONTH, 1);
        return !calendar.getTime().after(DataFormatUtils.parseDateStrToDate(getDay()));
    }
}
