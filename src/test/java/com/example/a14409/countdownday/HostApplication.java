package com.example.a14409.countdownday;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.blankj.utilcode.util.SPUtils;
import com.example.a14409.countdownday.ui.MyApplication;

/**
 * The host's part that Robolectric leaves out: like the platform, it creates the manifest's
 * content providers (utilcode's initialises that library) before the app's onCreate.
 * robolectric.properties names it as the application.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // utilcode caches its SharedPreferences across Robolectric's fresh applications
        SPUtils.getInstance().clear();
        super.onCreate();
    }
}
