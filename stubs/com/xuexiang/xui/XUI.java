// Stand-in for the XUI library (not served here): a small no-op replacement written for this app.
package com.xuexiang.xui;

import android.app.Application;

public class XUI {

    public static void init(Application application) {
    }

    public static void debug(boolean debug) {
    }
}
