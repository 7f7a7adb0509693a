/*
 * Prepares the app before MyApplication's onCreate in a test run. It touches native bitmap buffers
 * on the main thread, empties static caches left by an earlier test, and creates and attaches
 * every manifest content provider. Only then does it hand over to the app.
 */
package com.example.a14409.countdownday;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;

import com.blankj.utilcode.util.SPUtils;
import com.example.a14409.countdownday.ui.MyApplication;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The host's part that Robolectric leaves out: like the platform, it creates the manifest's
 * content providers (utilcode's initialises that library) before the app's onCreate, and sets up
 * the native runtime's buffer and file descriptor classes on the main thread, as a device does at
 * its start: set up first by several of Glide's threads at once, they abort the JVM.
 * robolectric.properties names it as the application.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        // One ARGB_8888 pixel exactly fills the 4-byte buffer, the smallest call that goes through
        // those classes.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        try {
            // Each test is a fresh install: drop the static caches that still point at the last one's files.
            for (Field cache : new Field[]{FileProvider.class.getDeclaredField("sCache"), SPUtils.class.getDeclaredField("SP_UTILS_MAP")}) {
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
            }
            // GET_META_DATA is requested so providers that read meta-data, such as FileProvider's
            // paths, find it in attachInfo.
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            for (ProviderInfo info : providers) {
                ((ContentProvider) Class.forName(info.name).newInstance()).attachInfo(this, info);
            }
        } catch (Exception e) {
            // Any reflection or provider failure stops the start instead of leaving the app
            // running with stale caches or missing providers.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
