/*
 * Gives today's date as text and works out whether a month has passed since the app was first
 * installed.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.content.pm.PackageManager;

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
     * True once a month has passed since the app was installed (before its first launch).
     */
    public static boolean isOnOneMonth(Context context) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the month counts as not yet passed.
            return false;
        }
        // Calendar clamps the day of the month, so an install on the 31st ends at the last day of
        // a shorter next month.
        calendar.add(Calendar.MONTH, 1);
        // The check uses "not after", so the exact moment one month after install already counts
        // as true.
        return !calendar.getTime().after(new Date());
    }
}
