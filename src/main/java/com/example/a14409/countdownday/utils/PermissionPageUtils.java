/*
 * Checks and requests permission to draw over other apps for the activity it was given.
 */
package com.example.a14409.countdownday.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Checks and requests the "draw over other apps" permission.
 */
public class PermissionPageUtils {
    private final Activity activity;

    public PermissionPageUtils(Activity activity) {
        this.activity = activity;
    }

    public boolean checkFloatViewPermission() {
        // Before Android M the permission is granted at install, so the check always passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    public void reqFloatViewPermission() {
        // This only opens the settings page for this package and returns no result, so the caller
        // has to call checkFloatViewPermission again afterwards.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
