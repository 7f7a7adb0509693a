// Stand-in for XSkinLoader's inflater factory (not served here): a small no-op replacement written for this app; installs no factory.
package com.wind.me.xskinloader;

import android.app.Activity;
import android.view.LayoutInflater;

public class SkinInflaterFactory {

    public static void setFactory(Activity activity) {
    }

    public static void setFactory(LayoutInflater inflater) {
    }
}
