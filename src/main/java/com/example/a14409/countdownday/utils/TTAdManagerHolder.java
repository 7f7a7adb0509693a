// Stand-in for the ad SDK start-up (the SDK is not served here): does nothing.
package com.example.a14409.countdownday.utils;

import android.content.Context;

public class TTAdManagerHolder {

    /**
     * The context is never read, so any context, even null, may be passed.
     */
    public static void init(Context context) {
    }
}
