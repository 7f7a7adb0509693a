/*
 * Converts dp to pixels, rounding to the nearest: 7 dp at density 1.5 gives 11 pixels.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;

public class DPUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
