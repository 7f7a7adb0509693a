/*
 * Opens the Play-style market details page for this app's package name, and does nothing when no
 * installed app can handle it.
 */
package com.example.a14409.countdownday.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtil {

    /**
     * Opens this app's page in an app market, if one is installed.
     */
    public static void goThirdApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // This check avoids ActivityNotFoundException on devices with no market app.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
