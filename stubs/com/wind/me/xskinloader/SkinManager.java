// Stand-in for XSkinLoader's SkinManager (not served here): a small no-op replacement written for this app; keeps the skin path only.
package com.wind.me.xskinloader;

import android.content.Context;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private String skinPath;

    public static SkinManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void loadSkin(String apkPath) {
        skinPath = apkPath;
    }

    public void restoreToDefaultSkin() {
        skinPath = null;
    }
}
