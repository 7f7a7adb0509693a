// Stand-in for the maker's ad SDK (not served here): a small no-op replacement written for this app.
package com.jalbedor.sdk;

import android.app.Activity;
import android.content.Context;

public class Ad {

    public static void configAD(Context context) {
    }

    public static void initLockerAd(Context context, String appId, String positionId) {
    }

    public static void prepareSplashAd(Activity activity, String appId, String positionId) {
    }
}
